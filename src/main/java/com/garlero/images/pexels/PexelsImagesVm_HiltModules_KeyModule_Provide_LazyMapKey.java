/*
 * Stores the key name of PexelsImagesVm as its fully qualified class name, with a field typed by
 * that class.
 */
package com.garlero.images.pexels;

public final class PexelsImagesVm_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.images.pexels.PexelsImagesVm";

  static PexelsImagesVm keepFieldType;
}
