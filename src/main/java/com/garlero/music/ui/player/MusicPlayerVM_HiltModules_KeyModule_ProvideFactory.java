/*
 * Exposes KeyModule's provide method to Dagger as a Factory of Boolean; create hands out one
 * lazily built shared instance, and get autoboxes the true value that provide returns.
 */
package com.garlero.music.ui.player;

import dagger.internal.Factory;

public final class MusicPlayerVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MusicPlayerVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MusicPlayerVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MusicPlayerVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new MusicPlayerVM_HiltModules_KeyModule_ProvideFactory();
  }
}
