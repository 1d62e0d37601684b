/*
 * Exposes KeyModule.provide to Dagger as a Factory<Boolean>; get() boxes its true result, and
 * create returns the same shared instance on every call.
 */
package com.garlero.choosesticker;

import dagger.internal.Factory;

public final class StickerChooseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StickerChooseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StickerChooseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM loads this nested class on first use, so the shared instance is built lazily.
   */
  private static final class InstanceHolder {
    static final StickerChooseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StickerChooseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
