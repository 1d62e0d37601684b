/*
 * Records PexelsImagesVm's key as its fully qualified name, with a field typed by that class.
 */
package com.garlero.images.pexels;

public final class PexelsImagesVm_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.images.pexels.PexelsImagesVm";

  static PexelsImagesVm keepFieldType;
}
