/*
 * Holds the class name string used as the BindsModule map key for FreeDownloadVM.
 */
package com.garlero.apphudbuy;

public final class FreeDownloadVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static FreeDownloadVM keepFieldType;

  public static String lazyClassKeyName = "com.garlero.apphudbuy.FreeDownloadVM";
}
