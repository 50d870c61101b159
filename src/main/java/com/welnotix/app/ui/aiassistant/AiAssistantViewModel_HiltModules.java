package com.welnotix.app.ui.aiassistant;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AiAssistantViewModel_HiltModules {
  private AiAssistantViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The map entry only marks the view model's class key. Only the key matters, not the true
     * value.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AiAssistantViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the view model in the ViewModel map under the same class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AiAssistantViewModel.class)
    public abstract ViewModel binds(AiAssistantViewModel vm);
  }
}
