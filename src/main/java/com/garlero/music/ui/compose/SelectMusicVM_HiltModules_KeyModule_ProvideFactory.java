/*
 * Exposes KeyModule's provide method to Dagger as a Factory of Boolean; create hands out one
 * lazily built shared instance, and get autoboxes the true value that provide returns.
 */
package com.garlero.music.ui.compose;

import dagger.internal.Factory;

public final class SelectMusicVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SelectMusicVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SelectMusicVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SelectMusicVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectMusicVM_HiltModules_KeyModule_ProvideFactory();
  }
}
