/*
 * Creates a FiltersProviderImpl from the FiltersRepo its one provider yields, building a new
 * object on each get().
 */
package com.ixnerex.fontly.data;

import com.ixnerex.fontly.data.repo.FiltersRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FiltersProviderImpl_Factory implements Factory<FiltersProviderImpl> {
  private final Provider<FiltersRepo> filtersRepoProvider;

  private FiltersProviderImpl_Factory(Provider<FiltersRepo> filtersRepoProvider) {
    this.filtersRepoProvider = filtersRepoProvider;
  }

  @Override
  public FiltersProviderImpl get() {
    // The repo is read at call time, so create() only stores the provider and does no work until
    // get() is called.
    return newInstance(filtersRepoProvider.get());
  }

  public static FiltersProviderImpl_Factory create(Provider<FiltersRepo> filtersRepoProvider) {
    return new FiltersProviderImpl_Factory(filtersRepoProvider);
  }

  public static FiltersProviderImpl newInstance(FiltersRepo filtersRepo) {
    return new FiltersProviderImpl(filtersRepo);
  }
}
