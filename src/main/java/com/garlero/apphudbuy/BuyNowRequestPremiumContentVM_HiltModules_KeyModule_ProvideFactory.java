/*
 * Returns the KeyModule map value for BuyNowRequestPremiumContentVM, which is always true. get()
 * boxes the boolean from provide(), and create() hands out one lazily built shared factory.
 */
package com.garlero.apphudbuy;

import dagger.internal.Factory;

public final class BuyNowRequestPremiumContentVM_HiltModules_KeyModule_ProvideFactory implements
    Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BuyNowRequestPremiumContentVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BuyNowRequestPremiumContentVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BuyNowRequestPremiumContentVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new BuyNowRequestPremiumContentVM_HiltModules_KeyModule_ProvideFactory();
  }
}
