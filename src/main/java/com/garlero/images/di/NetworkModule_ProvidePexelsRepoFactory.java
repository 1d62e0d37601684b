/*
 * Builds an IPexelsRepo from a NetworkModule and a provider of its PexelsApi. Each get() first
 * asks apiProvider for the api, then passes the module and the api to the static
 * providePexelsRepo.
 */
package com.garlero.images.di;

import com.garlero.images.pexels.api.PexelsApi;
import com.garlero.images.pexels.repo.IPexelsRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvidePexelsRepoFactory implements Factory<IPexelsRepo> {
  private final NetworkModule module;

  private final Provider<PexelsApi> apiProvider;

  private NetworkModule_ProvidePexelsRepoFactory(NetworkModule module, Provider<PexelsApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public IPexelsRepo get() {
    return providePexelsRepo(module, apiProvider.get());
  }

  public static NetworkModule_ProvidePexelsRepoFactory create(NetworkModule module,
      Provider<PexelsApi> apiProvider) {
    return new NetworkModule_ProvidePexelsRepoFactory(module, apiProvider);
  }

  public static IPexelsRepo providePexelsRepo(NetworkModule instance, PexelsApi api) {
    // A null repo from the module becomes a NullPointerException here and never reaches the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.providePexelsRepo(api));
  }
}
