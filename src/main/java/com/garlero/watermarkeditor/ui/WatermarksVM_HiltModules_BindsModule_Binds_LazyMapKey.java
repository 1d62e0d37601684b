package com.garlero.watermarkeditor.ui;

public final class WatermarksVM_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal WatermarksVM's full class name. Update it on a rename or move.
   */
  public static String lazyClassKeyName = "com.garlero.watermarkeditor.ui.WatermarksVM";

  // Keeps a reference to the view model type
  static WatermarksVM keepFieldType;
}
