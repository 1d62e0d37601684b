/*
 * Holds UnsplashVm's key as its fully qualified name, with a field typed by that class.
 */
package com.garlero.images.unsplash;

public final class UnsplashVm_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.images.unsplash.UnsplashVm";

  static UnsplashVm keepFieldType;
}
