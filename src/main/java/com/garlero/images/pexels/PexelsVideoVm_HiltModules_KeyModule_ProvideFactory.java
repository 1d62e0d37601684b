/*
 * Adapts KeyModule.provide to Factory<Boolean>. create always hands back one shared instance held
 * by a nested class, and each get boxes the constant true.
 */
package com.garlero.images.pexels;

import dagger.internal.Factory;

public final class PexelsVideoVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PexelsVideoVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PexelsVideoVm_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on first access through create, so the JVM builds INSTANCE once
   * without locking here.
   */
  private static final class InstanceHolder {
    static final PexelsVideoVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new PexelsVideoVm_HiltModules_KeyModule_ProvideFactory();
  }
}
