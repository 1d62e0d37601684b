/*
 * Exposes KeyModule.provide() as a Factory<Boolean>. create() always returns one shared instance
 * held in a holder class that is loaded lazily, and get() boxes the constant true.
 */
package com.ixnerex.backgrounds.ui;

import dagger.internal.Factory;

public final class BackgroundVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BackgroundVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BackgroundVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BackgroundVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new BackgroundVm_HiltModules_KeyModule_ProvideFactory();
  }
}
