/*
 * Adapts KeyModule.provide() to Dagger's Factory<Boolean>. create() hands out one shared instance
 * from a holder class initialized on first use, and get() boxes the constant true.
 */
package com.garlero.music.ui;

import dagger.internal.Factory;

public final class TrackListVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrackListVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrackListVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TrackListVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackListVM_HiltModules_KeyModule_ProvideFactory();
  }
}
