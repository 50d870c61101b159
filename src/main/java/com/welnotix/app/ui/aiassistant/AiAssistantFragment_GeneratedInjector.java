package com.welnotix.app.ui.aiassistant;

/**
 * The Hilt component implements this; calling it fills the fragment's injected fields.
 */
public interface AiAssistantFragment_GeneratedInjector {
  void injectAiAssistantFragment(AiAssistantFragment aiAssistantFragment);
}
