/*
 * Holds the class name string for the KeyModule entry of CaltaliaBillingViewModel, matching the
 * BindsModule key.
 */
package com.garlero.apphudbuy;

public final class CaltaliaBillingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CaltaliaBillingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.garlero.apphudbuy.CaltaliaBillingViewModel";
}
