/*
 * Exposes the constant true from StickerVM_HiltModules.KeyModule.provide as a Factory. The factory
 * has no state, so create hands out one shared instance.
 */
package com.garlero.staticsticker;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StickerVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StickerVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StickerVM_HiltModules.KeyModule.provide();
  }

  // This class is loaded only on the first create call, so class initialization builds the
  // singleton lazily and only once.
  private static final class InstanceHolder {
    static final StickerVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new StickerVM_HiltModules_KeyModule_ProvideFactory();
  }
}
