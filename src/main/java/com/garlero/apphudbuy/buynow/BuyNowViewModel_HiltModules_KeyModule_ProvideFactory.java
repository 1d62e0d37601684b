/*
 * Exposes KeyModule.provide() as a Factory of Boolean, so get() and provide() both return its true
 * value.
 */
package com.garlero.apphudbuy.buynow;

import dagger.internal.Factory;

public final class BuyNowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BuyNowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BuyNowViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Delays creating the shared factory until create() first runs; JVM class initialization creates
   * it once.
   */
  private static final class InstanceHolder {
    static final BuyNowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BuyNowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
