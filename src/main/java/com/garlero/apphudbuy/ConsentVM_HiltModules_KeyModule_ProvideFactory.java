/*
 * Supplies true for the KeyModule entry of ConsentVM. The factory is a single lazily created
 * object held in InstanceHolder, and get() returns provide() boxed as a Boolean.
 */
package com.garlero.apphudbuy;

import dagger.internal.Factory;

public final class ConsentVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConsentVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConsentVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ConsentVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConsentVM_HiltModules_KeyModule_ProvideFactory();
  }
}
