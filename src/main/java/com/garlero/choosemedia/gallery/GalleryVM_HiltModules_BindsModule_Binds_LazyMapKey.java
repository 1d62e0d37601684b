/*
 * Keeps the GalleryVM class name as text for the BindsModule.binds map key.
 */
package com.garlero.choosemedia.gallery;

public final class GalleryVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.choosemedia.gallery.GalleryVM";

  static GalleryVM keepFieldType;
}
