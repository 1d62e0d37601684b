/*
 * Dagger Factory that hands out OkHttpClient from ApiModule.getOkHttp. The component builds it
 * through create(module) and calls get(), which delegates to the static getOkHttp. That static
 * form lets a caller reach the binding without a factory instance.
 */
package com.ixnerex.fontly.data.di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies OkHttpClient by calling the held module on every get(); this factory caches nothing.
 */
public final class ApiModule_GetOkHttpFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private ApiModule_GetOkHttpFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return getOkHttp(module);
  }

  public static ApiModule_GetOkHttpFactory create(ApiModule module) {
    return new ApiModule_GetOkHttpFactory(module);
  }

  public static OkHttpClient getOkHttp(ApiModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null for this
    // binding.
    return Preconditions.checkNotNullFromProvides(instance.getOkHttp());
  }
}
