/*
 * Builds AiAssistantViewModel instances for Dagger: create wraps an AiRepository provider, and
 * each get call pulls a repository from it and passes it to newInstance, which runs the
 * constructor.
 */
package com.welnotix.app.ui.aiassistant;

import com.welnotix.app.ai.repository.AiRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AiAssistantViewModel_Factory implements Factory<AiAssistantViewModel> {
  private final Provider<AiRepository> aiRepositoryProvider;

  private AiAssistantViewModel_Factory(Provider<AiRepository> aiRepositoryProvider) {
    this.aiRepositoryProvider = aiRepositoryProvider;
  }

  @Override
  public AiAssistantViewModel get() {
    return newInstance(aiRepositoryProvider.get());
  }

  public static AiAssistantViewModel_Factory create(Provider<AiRepository> aiRepositoryProvider) {
    return new AiAssistantViewModel_Factory(aiRepositoryProvider);
  }

  // newInstance skips the provider, so a caller can build a view model from a repository it
  // already holds.
  public static AiAssistantViewModel newInstance(AiRepository aiRepository) {
    return new AiAssistantViewModel(aiRepository);
  }
}
