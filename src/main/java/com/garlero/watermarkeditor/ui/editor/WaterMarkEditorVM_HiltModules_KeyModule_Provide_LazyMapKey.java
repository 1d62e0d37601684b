package com.garlero.watermarkeditor.ui.editor;

public final class WaterMarkEditorVM_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal WaterMarkEditorVM's full class name. Update it on a rename or move.
   */
  public static String lazyClassKeyName = "com.garlero.watermarkeditor.ui.editor.WaterMarkEditorVM";

  // Keeps a reference to the view model type
  static WaterMarkEditorVM keepFieldType;
}
