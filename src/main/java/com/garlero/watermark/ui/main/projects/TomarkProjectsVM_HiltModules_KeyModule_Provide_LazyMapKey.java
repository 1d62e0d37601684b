/*
 * Holds the class name string for the key-module lazy key of TomarkProjectsVM.
 */
package com.garlero.watermark.ui.main.projects;

public final class TomarkProjectsVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static TomarkProjectsVM keepFieldType;

  public static String lazyClassKeyName = "com.garlero.watermark.ui.main.projects.TomarkProjectsVM";
}
