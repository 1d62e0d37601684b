/*
 * Holds the string form of the ConsentVM class key for the KeyModule entry.
 */
package com.garlero.apphudbuy;

public final class ConsentVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static ConsentVM keepFieldType;

  public static String lazyClassKeyName = "com.garlero.apphudbuy.ConsentVM";
}
