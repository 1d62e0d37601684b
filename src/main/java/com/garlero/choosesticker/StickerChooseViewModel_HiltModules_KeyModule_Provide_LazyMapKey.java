/*
 * Keeps the StickerChooseViewModel class name as text for the KeyModule.provide map key.
 */
package com.garlero.choosesticker;

public final class StickerChooseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.choosesticker.StickerChooseViewModel";

  static StickerChooseViewModel keepFieldType;
}
