/*
 * Holds the class name used as BuyNowViewModel's lazy map key in BindsModule.
 */
package com.garlero.apphudbuy.buynow;

public final class BuyNowViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BuyNowViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garlero.apphudbuy.buynow.BuyNowViewModel";
}
