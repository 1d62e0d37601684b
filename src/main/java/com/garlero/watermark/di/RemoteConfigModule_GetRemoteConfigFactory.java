/*
 * Dagger factory that exposes RemoteConfigImpl as the RemoteConfig interface through
 * RemoteConfigModule.getRemoteConfig. RemoteConfigImpl also feeds the GarleroRemoteConfig factory,
 * so one implementation answers under both types. Whether both types get the same object depends
 * on its scope. Each get() calls the module anew, and checkNotNullFromProvides throws on null.
 */
package com.garlero.watermark.di;

import com.garlero.watermark.config.RemoteConfig;
import com.garlero.watermark.config.RemoteConfigImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RemoteConfigModule_GetRemoteConfigFactory implements Factory<RemoteConfig> {
  private final RemoteConfigModule module;

  private final Provider<RemoteConfigImpl> remoteConfigProvider;

  private RemoteConfigModule_GetRemoteConfigFactory(RemoteConfigModule module, Provider<RemoteConfigImpl> remoteConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public RemoteConfig get() {
    return getRemoteConfig(module, remoteConfigProvider.get());
  }

  public static RemoteConfigModule_GetRemoteConfigFactory create(RemoteConfigModule module, Provider<RemoteConfigImpl> remoteConfigProvider) {
    return new RemoteConfigModule_GetRemoteConfigFactory(module, remoteConfigProvider);
  }

  public static RemoteConfig getRemoteConfig(RemoteConfigModule instance, RemoteConfigImpl remoteConfig) {
    return Preconditions.checkNotNullFromProvides(instance.getRemoteConfig(remoteConfig));
  }
}
