/*
 * Holds the fully qualified class name used as the lazy map key for ChooseMediaVM's KeyModule flag
 * entry in the choosemedia package.
 */
package com.garlero.choosemedia;

public final class ChooseMediaVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.choosemedia.ChooseMediaVM";

  static ChooseMediaVM keepFieldType;
}
