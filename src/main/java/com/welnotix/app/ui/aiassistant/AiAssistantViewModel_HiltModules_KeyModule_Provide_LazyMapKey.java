package com.welnotix.app.ui.aiassistant;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class AiAssistantViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AiAssistantViewModel keepFieldType;

  // This key matches the binds module's key, so both map entries pair up.
  public static String lazyClassKeyName = "com.welnotix.app.ui.aiassistant.AiAssistantViewModel";
}
