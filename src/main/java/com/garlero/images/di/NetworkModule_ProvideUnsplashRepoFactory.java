/*
 * Builds an IUnsplashRepo from a NetworkModule and a provider of its UnsplashApi. Each get() first
 * asks apiProvider for the api, then passes the module and the api to the static
 * provideUnsplashRepo.
 */
package com.garlero.images.di;

import com.garlero.images.unsplash.api.UnsplashApi;
import com.garlero.images.unsplash.repo.IUnsplashRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideUnsplashRepoFactory implements Factory<IUnsplashRepo> {
  private final NetworkModule module;

  private final Provider<UnsplashApi> apiProvider;

  private NetworkModule_ProvideUnsplashRepoFactory(NetworkModule module, Provider<UnsplashApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public IUnsplashRepo get() {
    return provideUnsplashRepo(module, apiProvider.get());
  }

  public static NetworkModule_ProvideUnsplashRepoFactory create(NetworkModule module,
      Provider<UnsplashApi> apiProvider) {
    return new NetworkModule_ProvideUnsplashRepoFactory(module, apiProvider);
  }

  public static IUnsplashRepo provideUnsplashRepo(NetworkModule instance, UnsplashApi api) {
    // A null repo from the module becomes a NullPointerException here and never reaches the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUnsplashRepo(api));
  }
}
