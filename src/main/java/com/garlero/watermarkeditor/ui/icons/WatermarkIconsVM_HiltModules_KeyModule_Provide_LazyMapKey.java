/*
 * Names WatermarkIconsVM as a string for its lazy class key in the KeyModule map entry.
 */
package com.garlero.watermarkeditor.ui.icons;

public final class WatermarkIconsVM_HiltModules_KeyModule_Provide_LazyMapKey {
  static WatermarkIconsVM keepFieldType;

  public static String lazyClassKeyName = "com.garlero.watermarkeditor.ui.icons.WatermarkIconsVM";
}
