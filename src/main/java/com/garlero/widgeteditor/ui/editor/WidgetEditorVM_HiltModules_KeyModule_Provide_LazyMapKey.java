/*
 * Names WidgetEditorVM as a string for its lazy class key in the KeyModule map entry.
 */
package com.garlero.widgeteditor.ui.editor;

public final class WidgetEditorVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static WidgetEditorVM keepFieldType;

  public static String lazyClassKeyName = "com.garlero.widgeteditor.ui.editor.WidgetEditorVM";
}
