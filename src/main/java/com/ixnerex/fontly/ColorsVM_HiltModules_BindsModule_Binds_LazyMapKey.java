/*
 * String form of the ColorsVM class key used by BindsModule.binds.
 */
package com.ixnerex.fontly;

public final class ColorsVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static ColorsVM keepFieldType;

  public static String lazyClassKeyName = "com.ixnerex.fontly.ColorsVM";
}
