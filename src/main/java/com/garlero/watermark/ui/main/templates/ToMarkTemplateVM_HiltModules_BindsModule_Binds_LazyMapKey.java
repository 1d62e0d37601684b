/*
 * Holds the ToMarkTemplateVM key name as a string, plus a field typed to that class.
 */
package com.garlero.watermark.ui.main.templates;

public final class ToMarkTemplateVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.watermark.ui.main.templates.ToMarkTemplateVM";

  static ToMarkTemplateVM keepFieldType;
}
