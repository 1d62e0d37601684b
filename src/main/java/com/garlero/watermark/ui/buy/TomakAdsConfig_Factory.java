package com.garlero.watermark.ui.buy;

import com.garlero.remoteconfig.GarleroRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies TomakAdsConfig from a GarleroRemoteConfig provider.
 */
public final class TomakAdsConfig_Factory implements Factory<TomakAdsConfig> {
  private final Provider<GarleroRemoteConfig> remoteConfigProvider;

  private TomakAdsConfig_Factory(Provider<GarleroRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public TomakAdsConfig get() {
    // Every call builds a new TomakAdsConfig and asks the provider again. Whether instances share
    // one GarleroRemoteConfig depends only on that provider.
    return newInstance(remoteConfigProvider.get());
  }

  public static TomakAdsConfig_Factory create(Provider<GarleroRemoteConfig> remoteConfigProvider) {
    return new TomakAdsConfig_Factory(remoteConfigProvider);
  }

  public static TomakAdsConfig newInstance(GarleroRemoteConfig remoteConfig) {
    return new TomakAdsConfig(remoteConfig);
  }
}
