/*
 * Holds the binds module's key string, naming AdminOptionsViewModel by its full class name.
 */
package com.garlero.settings.ui;

public final class AdminOptionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.settings.ui.AdminOptionsViewModel";

  static AdminOptionsViewModel keepFieldType;
}
