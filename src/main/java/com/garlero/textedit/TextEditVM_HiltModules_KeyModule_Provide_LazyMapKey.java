package com.garlero.textedit;

public final class TextEditVM_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Refers to TextEditVM so shrinking keeps the class named by the string key.
   */
  static TextEditVM keepFieldType;

  /**
   * Name of the class used as the lazy map key.
   */
  public static String lazyClassKeyName = "com.garlero.textedit.TextEditVM";
}
