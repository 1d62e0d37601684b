/*
 * Dagger factory for AppleApi: get() pulls an AppleApiTokenProvider from its provider and calls
 * ApiModule.getAppleApi, which builds a new OkHttp client and Retrofit service on every call.
 */
package com.garlero.music.di;

import com.garlero.music.data.api.AppleApi;
import com.garlero.music.data.api.AppleApiTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiModule_GetAppleApiFactory implements Factory<AppleApi> {
  private final ApiModule module;

  private final Provider<AppleApiTokenProvider> tokenProviderProvider;

  /**
   * Private, so instances come only from create().
   */
  private ApiModule_GetAppleApiFactory(ApiModule module, Provider<AppleApiTokenProvider> tokenProviderProvider) {
    this.module = module;
    this.tokenProviderProvider = tokenProviderProvider;
  }

  @Override
  public AppleApi get() {
    return getAppleApi(module, tokenProviderProvider.get());
  }

  public static ApiModule_GetAppleApiFactory create(ApiModule module, Provider<AppleApiTokenProvider> tokenProviderProvider) {
    return new ApiModule_GetAppleApiFactory(module, tokenProviderProvider);
  }

  public static AppleApi getAppleApi(ApiModule instance, AppleApiTokenProvider tokenProvider) {
    // checkNotNullFromProvides throws if the module method returns null, since a @Provides result
    // may not be null.
    return Preconditions.checkNotNullFromProvides(instance.getAppleApi(tokenProvider));
  }
}
