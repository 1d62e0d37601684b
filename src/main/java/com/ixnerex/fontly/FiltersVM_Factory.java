/*
 * Builds a FiltersVM from a Context and a FiltersRepo taken from two providers. get() reads both
 * providers and routes them through newInstance(), so injected and direct construction share one
 * path.
 */
package com.ixnerex.fontly;

import android.content.Context;

import com.ixnerex.fontly.data.repo.FiltersRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FiltersVM_Factory implements Factory<FiltersVM> {
  private final Provider<Context> contextProvider;

  private final Provider<FiltersRepo> filtersRepoProvider;

  private FiltersVM_Factory(Provider<Context> contextProvider,
      Provider<FiltersRepo> filtersRepoProvider) {
    this.contextProvider = contextProvider;
    this.filtersRepoProvider = filtersRepoProvider;
  }

  @Override
  public FiltersVM get() {
    // Providers are read on each call and nothing is cached, so every get() yields a new
    // FiltersVM.
    return newInstance(contextProvider.get(), filtersRepoProvider.get());
  }

  public static FiltersVM_Factory create(Provider<Context> contextProvider,
      Provider<FiltersRepo> filtersRepoProvider) {
    return new FiltersVM_Factory(contextProvider, filtersRepoProvider);
  }

  public static FiltersVM newInstance(Context context, FiltersRepo filtersRepo) {
    return new FiltersVM(context, filtersRepo);
  }
}
