/*
 * Fills the processor and visionProcessor fields of an AiAssistantFragment from two Dagger
 * providers. create builds an injector that holds both providers. injectMembers asks each provider
 * for a value at the moment it is called and hands that value to a static setter, which writes the
 * fragment field directly. The static setters can also be called on their own to set one field
 * without any provider.
 */
package com.welnotix.app.ui.aiassistant;

import com.welnotix.app.util.DocumentProcessor;
import com.welnotix.app.util.PdfVisionProcessor;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AiAssistantFragment_MembersInjector implements MembersInjector<AiAssistantFragment> {
  private final Provider<DocumentProcessor> processorProvider;

  private final Provider<PdfVisionProcessor> visionProcessorProvider;

  private AiAssistantFragment_MembersInjector(Provider<DocumentProcessor> processorProvider,
      Provider<PdfVisionProcessor> visionProcessorProvider) {
    this.processorProvider = processorProvider;
    this.visionProcessorProvider = visionProcessorProvider;
  }

  @Override
  public void injectMembers(AiAssistantFragment instance) {
    // The document processor is set before the vision processor, and each call fetches values
    // anew, so whether instances are shared depends on the providers.
    injectProcessor(instance, processorProvider.get());
    injectVisionProcessor(instance, visionProcessorProvider.get());
  }

  public static MembersInjector<AiAssistantFragment> create(
      Provider<DocumentProcessor> processorProvider,
      Provider<PdfVisionProcessor> visionProcessorProvider) {
    return new AiAssistantFragment_MembersInjector(processorProvider, visionProcessorProvider);
  }

  public static void injectProcessor(AiAssistantFragment instance, DocumentProcessor processor) {
    instance.processor = processor;
  }

  public static void injectVisionProcessor(AiAssistantFragment instance,
      PdfVisionProcessor visionProcessor) {
    instance.visionProcessor = visionProcessor;
  }
}
