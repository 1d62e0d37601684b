/*
 * Dagger factory that hands out FreeFeatureUsageConfig by passing a TomakAdsConfig to
 * BuyModule.provideAdsConfig. Each get() asks the provider for the TomakAdsConfig, which is
 * @Singleton and so shared within its component, and then calls the module.
 * checkNotNullFromProvides throws if the module returns null. The private constructor leaves
 * create() as the only way to build the factory.
 */
package com.garlero.watermark.di;

import com.garlero.apphudbuy.FreeFeatureUsageConfig;
import com.garlero.watermark.ui.buy.TomakAdsConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BuyModule_ProvideAdsConfigFactory implements Factory<FreeFeatureUsageConfig> {
  private final BuyModule module;

  private final Provider<TomakAdsConfig> tomakAdsConfigProvider;

  private BuyModule_ProvideAdsConfigFactory(BuyModule module,
      Provider<TomakAdsConfig> tomakAdsConfigProvider) {
    this.module = module;
    this.tomakAdsConfigProvider = tomakAdsConfigProvider;
  }

  @Override
  public FreeFeatureUsageConfig get() {
    return provideAdsConfig(module, tomakAdsConfigProvider.get());
  }

  public static BuyModule_ProvideAdsConfigFactory create(BuyModule module,
      Provider<TomakAdsConfig> tomakAdsConfigProvider) {
    return new BuyModule_ProvideAdsConfigFactory(module, tomakAdsConfigProvider);
  }

  public static FreeFeatureUsageConfig provideAdsConfig(BuyModule instance,
      TomakAdsConfig tomakAdsConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdsConfig(tomakAdsConfig));
  }
}
