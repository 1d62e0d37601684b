/*
 * Keeps the SelectMediaVM class name as text for the KeyModule.provide map key.
 */
package com.garlero.choosemedia.ui;

public final class SelectMediaVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.choosemedia.ui.SelectMediaVM";

  static SelectMediaVM keepFieldType;
}
