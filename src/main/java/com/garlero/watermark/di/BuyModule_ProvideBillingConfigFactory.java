/*
 * Dagger factory that supplies BillingConfig by passing TomakBillingConfig, the class that maps
 * remote-config flags to billing settings, to BuyModule.provideBillingConfig. Each get() resolves
 * the argument from its provider and calls the module again, with no caching here. A null result
 * makes checkNotNullFromProvides throw.
 */
package com.garlero.watermark.di;

import com.garlero.apphudbuy.BillingConfig;
import com.garlero.watermark.ui.buy.TomakBillingConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BuyModule_ProvideBillingConfigFactory implements Factory<BillingConfig> {
  private final BuyModule module;

  private final Provider<TomakBillingConfig> tomakBillingConfigProvider;

  private BuyModule_ProvideBillingConfigFactory(BuyModule module,
      Provider<TomakBillingConfig> tomakBillingConfigProvider) {
    this.module = module;
    this.tomakBillingConfigProvider = tomakBillingConfigProvider;
  }

  @Override
  public BillingConfig get() {
    return provideBillingConfig(module, tomakBillingConfigProvider.get());
  }

  public static BuyModule_ProvideBillingConfigFactory create(BuyModule module,
      Provider<TomakBillingConfig> tomakBillingConfigProvider) {
    return new BuyModule_ProvideBillingConfigFactory(module, tomakBillingConfigProvider);
  }

  /**
   * Static, so the module call can be made with a TomakBillingConfig already in hand and no
   * factory instance.
   */
  public static BillingConfig provideBillingConfig(BuyModule instance,
      TomakBillingConfig tomakBillingConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingConfig(tomakBillingConfig));
  }
}
