/*
 * Dagger factory for AppleApiTokenProvider, which ContentModule.provideAppleApiTokenProvider
 * builds from a RemoteConfig, the interface that exposes the Apple API token as a Flow. Each get()
 * fetches the RemoteConfig from its provider, calls the module, and lets checkNotNullFromProvides
 * throw on a null result. The factory keeps no instance, so every get() call runs the module
 * method again.
 */
package com.garlero.watermark.di;

import com.garlero.music.data.api.AppleApiTokenProvider;
import com.garlero.watermark.config.RemoteConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContentModule_ProvideAppleApiTokenProviderFactory implements Factory<AppleApiTokenProvider> {
  private final ContentModule module;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private ContentModule_ProvideAppleApiTokenProviderFactory(ContentModule module, Provider<RemoteConfig> remoteConfigProvider) {
    this.module = module;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public AppleApiTokenProvider get() {
    return provideAppleApiTokenProvider(module, remoteConfigProvider.get());
  }

  public static ContentModule_ProvideAppleApiTokenProviderFactory create(ContentModule module, Provider<RemoteConfig> remoteConfigProvider) {
    return new ContentModule_ProvideAppleApiTokenProviderFactory(module, remoteConfigProvider);
  }

  public static AppleApiTokenProvider provideAppleApiTokenProvider(ContentModule instance, RemoteConfig remoteConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppleApiTokenProvider(remoteConfig));
  }
}
