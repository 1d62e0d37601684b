/*
 * Adapts KeyModule.provide() to Dagger's Factory<Boolean>. create() returns one shared instance
 * from a holder class that the JVM initializes on first use, and get() boxes the constant true
 * from provide().
 */
package com.garlero.music.ui;

import dagger.internal.Factory;

public final class ChooseTrackVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChooseTrackVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChooseTrackVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ChooseTrackVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseTrackVM_HiltModules_KeyModule_ProvideFactory();
  }
}
