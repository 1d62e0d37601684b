/*
 * Holds, as a string, the class name used as the KeyModule map key.
 */
package com.garlero.music.ui.compose;

public final class SelectMusicVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.music.ui.compose.SelectMusicVM";

  static SelectMusicVM keepFieldType;
}
