package com.ixnerex.onboarding;

public final class TutorialViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal TutorialViewModel's fully qualified name, the same string as the binds key.
   */
  public static String lazyClassKeyName = "com.ixnerex.onboarding.TutorialViewModel";

  // Keeps the ViewModel type referenced from this key class.
  @SuppressWarnings("unused")
  static TutorialViewModel keepFieldType;
}
