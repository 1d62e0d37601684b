/*
 * Holds the ToMarkTemplateVM key name for the key-module entry, plus a field typed to that class.
 */
package com.garlero.watermark.ui.main.templates;

public final class ToMarkTemplateVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.watermark.ui.main.templates.ToMarkTemplateVM";

  static ToMarkTemplateVM keepFieldType;
}
