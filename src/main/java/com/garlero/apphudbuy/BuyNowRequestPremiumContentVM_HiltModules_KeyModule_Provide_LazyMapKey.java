/*
 * Carries the same class name string as the BindsModule key holder, here for the KeyModule entry.
 */
package com.garlero.apphudbuy;

public final class BuyNowRequestPremiumContentVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static BuyNowRequestPremiumContentVM keepFieldType;

  public static String lazyClassKeyName = "com.garlero.apphudbuy.BuyNowRequestPremiumContentVM";
}
