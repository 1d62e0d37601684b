/*
 * Holds CropImgVM's name, the key of the KeyModule map entry.
 */
package com.garlero.imagecrop.nav;

public final class CropImgVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.imagecrop.nav.CropImgVM";

  static CropImgVM keepFieldType;
}
