/*
 * Exposes KeyModule.provide as a Factory<Boolean>. create returns one shared instance from a
 * lazily initialized nested class, and each get call boxes the constant true.
 */
package com.garlero.images.pexels;

import dagger.internal.Factory;

public final class PexelsImagesVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PexelsImagesVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PexelsImagesVm_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM loads the holder class on the first create call and initializes INSTANCE exactly once,
   * with no locking written here.
   */
  private static final class InstanceHolder {
    static final PexelsImagesVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new PexelsImagesVm_HiltModules_KeyModule_ProvideFactory();
  }
}
