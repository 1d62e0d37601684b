/*
 * Exposes the constant true from SelectStickerVM_HiltModules.KeyModule.provide as a Factory.
 * Because it holds no state, create always returns one shared instance.
 */
package com.garlero.staticsticker.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SelectStickerVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelectStickerVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelectStickerVM_HiltModules.KeyModule.provide();
  }

  // This class is loaded only when create first runs, so the single instance is built lazily and
  // once.
  private static final class InstanceHolder {
    static final SelectStickerVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectStickerVM_HiltModules_KeyModule_ProvideFactory();
  }
}
