/*
 * Keeps the StickerChooseViewModel class name as text for the BindsModule.binds map key.
 */
package com.garlero.choosesticker;

public final class StickerChooseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.choosesticker.StickerChooseViewModel";

  static StickerChooseViewModel keepFieldType;
}
