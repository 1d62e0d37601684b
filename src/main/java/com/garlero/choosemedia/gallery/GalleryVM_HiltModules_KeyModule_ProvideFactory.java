/*
 * Exposes KeyModule.provide to Dagger as a Factory<Boolean>; get() boxes its true result, and
 * create returns one shared instance every time.
 */
package com.garlero.choosemedia.gallery;

import dagger.internal.Factory;

public final class GalleryVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GalleryVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GalleryVM_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM loads this nested class on first use, so the shared instance is built lazily.
   */
  private static final class InstanceHolder {
    static final GalleryVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new GalleryVM_HiltModules_KeyModule_ProvideFactory();
  }
}
