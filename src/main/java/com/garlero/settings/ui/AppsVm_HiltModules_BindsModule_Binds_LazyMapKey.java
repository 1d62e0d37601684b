/*
 * Names AppsVm by its full class name as the binds module's lazy key.
 */
package com.garlero.settings.ui;

public final class AppsVm_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.settings.ui.AppsVm";

  static AppsVm keepFieldType;
}
