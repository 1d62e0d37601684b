/*
 * Holds the class name string for the key-module lazy key of ToMarkEditorVM.
 */
package com.garlero.watermark.ui.editor;

public final class ToMarkEditorVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static ToMarkEditorVM keepFieldType;

  public static String lazyClassKeyName = "com.garlero.watermark.ui.editor.ToMarkEditorVM";
}
