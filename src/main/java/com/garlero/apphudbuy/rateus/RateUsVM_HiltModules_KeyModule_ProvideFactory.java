/*
 * Wraps KeyModule.provide() as a Boolean Factory. create() returns one shared instance from the
 * holder class, built when create() is first called.
 */
package com.garlero.apphudbuy.rateus;

import dagger.internal.Factory;

public final class RateUsVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RateUsVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RateUsVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RateUsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new RateUsVM_HiltModules_KeyModule_ProvideFactory();
  }
}
