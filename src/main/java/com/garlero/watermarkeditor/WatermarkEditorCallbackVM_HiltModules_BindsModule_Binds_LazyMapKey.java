/*
 * Holds the WatermarkEditorCallbackVM key name as a string, plus a field typed to that class.
 */
package com.garlero.watermarkeditor;

public final class WatermarkEditorCallbackVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.watermarkeditor.WatermarkEditorCallbackVM";

  static WatermarkEditorCallbackVM keepFieldType;
}
