/*
 * Dagger factory that exposes RemoteConfigImpl as GarleroRemoteConfig through
 * RemoteConfigModule.providesGarleroRemoteConfig. TomakAdsConfig and TomakBillingConfig take
 * GarleroRemoteConfig in their constructors, so the ad and billing settings read the same
 * implementation that also backs RemoteConfig. Each get() resolves the argument and calls the
 * module. A null result makes checkNotNullFromProvides throw.
 */
package com.garlero.watermark.di;

import com.garlero.remoteconfig.GarleroRemoteConfig;
import com.garlero.watermark.config.RemoteConfigImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RemoteConfigModule_ProvidesGarleroRemoteConfigFactory implements Factory<GarleroRemoteConfig> {
  private final RemoteConfigModule module;

  private final Provider<RemoteConfigImpl> remoteConfigProvider;

  private RemoteConfigModule_ProvidesGarleroRemoteConfigFactory(RemoteConfigModule module, Provider<RemoteConfigImpl> remoteConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public GarleroRemoteConfig get() {
    return providesGarleroRemoteConfig(module, remoteConfigProvider.get());
  }

  public static RemoteConfigModule_ProvidesGarleroRemoteConfigFactory create(RemoteConfigModule module, Provider<RemoteConfigImpl> remoteConfigProvider) {
    return new RemoteConfigModule_ProvidesGarleroRemoteConfigFactory(module, remoteConfigProvider);
  }

  public static GarleroRemoteConfig providesGarleroRemoteConfig(RemoteConfigModule instance, RemoteConfigImpl remoteConfig) {
    return Preconditions.checkNotNullFromProvides(instance.providesGarleroRemoteConfig(remoteConfig));
  }
}
