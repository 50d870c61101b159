/*
 * Builds PdfVisionProcessor objects for Dagger from two providers, one for a Context and one for a
 * DocumentProcessor. create stores both, and each get call fetches one value from each and passes
 * them to newInstance, which runs the constructor.
 */
package com.welnotix.app.util;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PdfVisionProcessor_Factory implements Factory<PdfVisionProcessor> {
  private final Provider<Context> contextProvider;

  private final Provider<DocumentProcessor> documentProcessorProvider;

  private PdfVisionProcessor_Factory(Provider<Context> contextProvider,
      Provider<DocumentProcessor> documentProcessorProvider) {
    this.contextProvider = contextProvider;
    this.documentProcessorProvider = documentProcessorProvider;
  }

  @Override
  public PdfVisionProcessor get() {
    // Java evaluates arguments left to right, so the Context is fetched before the
    // DocumentProcessor; whether that processor is new on each call depends on its provider.
    return newInstance(contextProvider.get(), documentProcessorProvider.get());
  }

  public static PdfVisionProcessor_Factory create(Provider<Context> contextProvider,
      Provider<DocumentProcessor> documentProcessorProvider) {
    return new PdfVisionProcessor_Factory(contextProvider, documentProcessorProvider);
  }

  public static PdfVisionProcessor newInstance(Context context,
      DocumentProcessor documentProcessor) {
    return new PdfVisionProcessor(context, documentProcessor);
  }
}
