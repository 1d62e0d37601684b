/*
 * Holds the fully qualified class name used as the lazy map key for ShareLogoVM's KeyModule flag
 * entry in the compose package.
 */
package com.garlero.chooselogo.compose;

public final class ShareLogoVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.chooselogo.compose.ShareLogoVM";

  static ShareLogoVM keepFieldType;
}
