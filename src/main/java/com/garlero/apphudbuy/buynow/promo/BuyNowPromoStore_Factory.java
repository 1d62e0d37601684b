/*
 * Builds a BuyNowPromoStore from a Context provider. get() resolves the context on each call and
 * always constructs a new store through newInstance, so the factory itself keeps no store.
 */
package com.garlero.apphudbuy.buynow.promo;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BuyNowPromoStore_Factory implements Factory<BuyNowPromoStore> {
  private final Provider<Context> contextProvider;

  private BuyNowPromoStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BuyNowPromoStore get() {
    return newInstance(contextProvider.get());
  }

  public static BuyNowPromoStore_Factory create(Provider<Context> contextProvider) {
    return new BuyNowPromoStore_Factory(contextProvider);
  }

  public static BuyNowPromoStore newInstance(Context context) {
    return new BuyNowPromoStore(context);
  }
}
