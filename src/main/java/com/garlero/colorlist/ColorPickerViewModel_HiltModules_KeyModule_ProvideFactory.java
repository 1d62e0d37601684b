/*
 * Wraps KeyModule.provide as a Dagger factory whose get() boxes the true value that provide
 * returns. The create method hands back one shared instance.
 */
package com.garlero.colorlist;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ColorPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ColorPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ColorPickerViewModel_HiltModules.KeyModule.provide();
  }

  // The singleton is built only when create first touches this holder, because the JVM initializes
  // a nested class lazily.
  private static final class InstanceHolder {
    static final ColorPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ColorPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
