/*
 * Holds the same lazy key name as the binds entry, here for KeyModule's provide entry.
 */
package com.garlero.staticsticker;

@SuppressWarnings("rawtypes")
public final class StickerVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.staticsticker.StickerVM";

  static StickerVM keepFieldType;
}
