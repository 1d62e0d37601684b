/*
 * Lets Dagger obtain a PexelsApi from a NetworkModule instance: get() calls the static
 * providePexelsApi, which in turn calls the module's method.
 */
package com.garlero.images.di;

import com.garlero.images.pexels.api.PexelsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidePexelsApiFactory implements Factory<PexelsApi> {
  private final NetworkModule module;

  private NetworkModule_ProvidePexelsApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public PexelsApi get() {
    return providePexelsApi(module);
  }

  public static NetworkModule_ProvidePexelsApiFactory create(NetworkModule module) {
    return new NetworkModule_ProvidePexelsApiFactory(module);
  }

  public static PexelsApi providePexelsApi(NetworkModule instance) {
    // A null result from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePexelsApi());
  }
}
