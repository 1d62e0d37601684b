/*
 * Class-name key string for the EffectsVM entry that KeyModule.provide contributes.
 */
package com.ixnerex.fontly;

public final class EffectsVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static EffectsVM keepFieldType;

  public static String lazyClassKeyName = "com.ixnerex.fontly.EffectsVM";
}
