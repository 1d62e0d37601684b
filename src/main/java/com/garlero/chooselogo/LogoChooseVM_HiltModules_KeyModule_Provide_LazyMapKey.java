/*
 * Holds the fully qualified class name used as the lazy map key for LogoChooseVM's KeyModule flag
 * entry.
 */
package com.garlero.chooselogo;

public final class LogoChooseVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.chooselogo.LogoChooseVM";

  static LogoChooseVM keepFieldType;
}
