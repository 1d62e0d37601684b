/*
 * Names WidgetEditorCallbackVM as a string for its lazy class key in the BindsModule map entry.
 */
package com.garlero.widgeteditor;

public final class WidgetEditorCallbackVM_HiltModules_BindsModule_Binds_LazyMapKey {
  static WidgetEditorCallbackVM keepFieldType;

  public static String lazyClassKeyName = "com.garlero.widgeteditor.WidgetEditorCallbackVM";
}
