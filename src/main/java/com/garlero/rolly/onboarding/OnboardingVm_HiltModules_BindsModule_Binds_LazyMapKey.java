package com.garlero.rolly.onboarding;

public final class OnboardingVm_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal OnboardingVm's fully qualified name, or the map key stops matching.
   */
  public static String lazyClassKeyName = "com.garlero.rolly.onboarding.OnboardingVm";

  // Keeps the ViewModel type referenced from this key class.
  @SuppressWarnings("unused")
  static OnboardingVm keepFieldType;
}
