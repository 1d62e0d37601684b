/*
 * Dagger factory for IxnerexMusicApi: each get() takes an AppleApiTokenProvider from its provider
 * and passes it, with the module, to getBackgroundApi, which builds a new Retrofit service for the
 * content server.
 */
package com.garlero.music.di;

import com.garlero.music.data.api.AppleApiTokenProvider;
import com.garlero.music.data.api.IxnerexMusicApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiModule_GetBackgroundApiFactory implements Factory<IxnerexMusicApi> {
  private final ApiModule module;

  private final Provider<AppleApiTokenProvider> tokenProviderProvider;

  private ApiModule_GetBackgroundApiFactory(ApiModule module, Provider<AppleApiTokenProvider> tokenProviderProvider) {
    this.module = module;
    this.tokenProviderProvider = tokenProviderProvider;
  }

  @Override
  public IxnerexMusicApi get() {
    return getBackgroundApi(module, tokenProviderProvider.get());
  }

  public static ApiModule_GetBackgroundApiFactory create(ApiModule module, Provider<AppleApiTokenProvider> tokenProviderProvider) {
    return new ApiModule_GetBackgroundApiFactory(module, tokenProviderProvider);
  }

  /**
   * Static entry point that runs the module method directly; a null result throws instead of being
   * injected.
   */
  public static IxnerexMusicApi getBackgroundApi(ApiModule instance, AppleApiTokenProvider tokenProvider) {
    return Preconditions.checkNotNullFromProvides(instance.getBackgroundApi(tokenProvider));
  }
}
