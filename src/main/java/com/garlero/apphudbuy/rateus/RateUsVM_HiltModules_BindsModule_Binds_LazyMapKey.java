/*
 * Holds RateUsVM's class name, the lazy key used by BindsModule.
 */
package com.garlero.apphudbuy.rateus;

public final class RateUsVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static RateUsVM keepFieldType;

  public static String lazyClassKeyName = "com.garlero.apphudbuy.rateus.RateUsVM";
}
