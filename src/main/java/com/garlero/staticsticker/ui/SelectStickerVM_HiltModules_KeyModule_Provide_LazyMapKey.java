/*
 * Holds the same lazy key name as the binds entry, here for KeyModule's provide entry.
 */
package com.garlero.staticsticker.ui;

@SuppressWarnings("rawtypes")
public final class SelectStickerVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.staticsticker.ui.SelectStickerVM";

  static SelectStickerVM keepFieldType;
}
