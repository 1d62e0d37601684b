/*
 * Dagger factory for ChooseMediaVM's KeyModule flag. get boxes the value from provide, which
 * forwards to KeyModule.provide, and create always returns the same shared instance.
 */
package com.garlero.choosemedia;

import dagger.internal.Factory;

public final class ChooseMediaVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChooseMediaVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChooseMediaVM_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class only when create first reads INSTANCE, so the singleton
   * is built lazily without locking.
   */
  private static final class InstanceHolder {
    static final ChooseMediaVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseMediaVM_HiltModules_KeyModule_ProvideFactory();
  }
}
