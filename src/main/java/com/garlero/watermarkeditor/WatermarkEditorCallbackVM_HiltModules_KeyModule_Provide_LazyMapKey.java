/*
 * Holds the WatermarkEditorCallbackVM key name for the key-module map entry, plus a field typed to
 * that class.
 */
package com.garlero.watermarkeditor;

public final class WatermarkEditorCallbackVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.watermarkeditor.WatermarkEditorCallbackVM";

  static WatermarkEditorCallbackVM keepFieldType;
}
