package com.welnotix.app.ui.aiassistant;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AiAssistantViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AiAssistantViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AiAssistantViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: the JVM initializes INSTANCE once, thread-safely, on first access.
  private static final class InstanceHolder {
    static final AiAssistantViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiAssistantViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
