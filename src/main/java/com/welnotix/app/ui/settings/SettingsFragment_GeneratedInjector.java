package com.welnotix.app.ui.settings;

/**
 * The Hilt component implements this; calling it fills the fragment's injected fields.
 */
public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
