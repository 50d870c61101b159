package com.welnotix.app.ui.aiassistant;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class AiAssistantViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AiAssistantViewModel keepFieldType;

  // Must equal the view model's fully qualified class name exactly.
  public static String lazyClassKeyName = "com.welnotix.app.ui.aiassistant.AiAssistantViewModel";
}
