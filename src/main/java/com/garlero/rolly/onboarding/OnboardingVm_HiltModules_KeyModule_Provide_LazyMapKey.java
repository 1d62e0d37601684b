package com.garlero.rolly.onboarding;

public final class OnboardingVm_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal OnboardingVm's fully qualified name, the same string as the binds key.
   */
  public static String lazyClassKeyName = "com.garlero.rolly.onboarding.OnboardingVm";

  // Keeps the ViewModel type referenced from this key class.
  @SuppressWarnings("unused")
  static OnboardingVm keepFieldType;
}
