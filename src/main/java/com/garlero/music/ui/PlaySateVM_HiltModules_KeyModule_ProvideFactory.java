/*
 * Adapts KeyModule.provide() to Dagger's Factory<Boolean>. create() hands out one shared instance
 * from a holder class initialized on first use, and get() boxes the constant true.
 */
package com.garlero.music.ui;

import dagger.internal.Factory;

public final class PlaySateVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlaySateVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlaySateVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PlaySateVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlaySateVM_HiltModules_KeyModule_ProvideFactory();
  }
}
