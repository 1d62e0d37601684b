/*
 * Wraps KeyModule.provide as a Factory<Boolean>. create returns a single shared instance from a
 * lazily loaded holder, and get boxes the constant true on each call.
 */
package com.garlero.images.unsplash;

import dagger.internal.Factory;

public final class UnsplashVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UnsplashVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UnsplashVm_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on the first create call, with no locking written in
   * this code.
   */
  private static final class InstanceHolder {
    static final UnsplashVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new UnsplashVm_HiltModules_KeyModule_ProvideFactory();
  }
}
