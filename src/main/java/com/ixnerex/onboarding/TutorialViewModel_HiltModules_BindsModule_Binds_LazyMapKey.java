package com.ixnerex.onboarding;

public final class TutorialViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal TutorialViewModel's fully qualified name, or the map key stops matching.
   */
  public static String lazyClassKeyName = "com.ixnerex.onboarding.TutorialViewModel";

  // Keeps the ViewModel type referenced from this key class.
  @SuppressWarnings("unused")
  static TutorialViewModel keepFieldType;
}
