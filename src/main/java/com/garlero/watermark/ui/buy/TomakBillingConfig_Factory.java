/*
 * Builds TomakBillingConfig objects for Dagger. create wraps a GarleroRemoteConfig provider, and
 * each get call asks that provider for a config and passes it to newInstance, which calls the
 * constructor directly.
 */
package com.garlero.watermark.ui.buy;

import com.garlero.remoteconfig.GarleroRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies TomakBillingConfig from a GarleroRemoteConfig provider.
 */
public final class TomakBillingConfig_Factory implements Factory<TomakBillingConfig> {
  private final Provider<GarleroRemoteConfig> remoteConfigProvider;

  private TomakBillingConfig_Factory(Provider<GarleroRemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public TomakBillingConfig get() {
    // Each call yields a fresh TomakBillingConfig, and whether those share one remote config
    // depends only on the provider.
    return newInstance(remoteConfigProvider.get());
  }

  public static TomakBillingConfig_Factory create(
      Provider<GarleroRemoteConfig> remoteConfigProvider) {
    return new TomakBillingConfig_Factory(remoteConfigProvider);
  }

  public static TomakBillingConfig newInstance(GarleroRemoteConfig remoteConfig) {
    return new TomakBillingConfig(remoteConfig);
  }
}
