/*
 * Stores PexelsVideoVm's key as its fully qualified name, alongside a field typed by that class.
 */
package com.garlero.images.pexels;

public final class PexelsVideoVm_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.images.pexels.PexelsVideoVm";

  static PexelsVideoVm keepFieldType;
}
