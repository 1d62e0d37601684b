/*
 * Lets Dagger obtain an UnsplashApi from a NetworkModule instance: get() calls the static
 * provideUnsplashApi, which in turn calls the module's method.
 */
package com.garlero.images.di;

import com.garlero.images.unsplash.api.UnsplashApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideUnsplashApiFactory implements Factory<UnsplashApi> {
  private final NetworkModule module;

  private NetworkModule_ProvideUnsplashApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public UnsplashApi get() {
    return provideUnsplashApi(module);
  }

  public static NetworkModule_ProvideUnsplashApiFactory create(NetworkModule module) {
    return new NetworkModule_ProvideUnsplashApiFactory(module);
  }

  public static UnsplashApi provideUnsplashApi(NetworkModule instance) {
    // A null result from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideUnsplashApi());
  }
}
