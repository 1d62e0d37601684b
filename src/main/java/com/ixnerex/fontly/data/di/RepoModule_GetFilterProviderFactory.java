/*
 * Supplies the engine's FiltersProvider interface from the app's FiltersProviderImpl. get()
 * obtains the implementation from its provider and passes it to RepoModule.getFilterProvider
 * through the static getFilterProvider. The factory keeps no instance itself, so how often an
 * implementation is created depends on the provider passed to create.
 */
package com.ixnerex.fontly.data.di;

import com.garlero.engine.filters.FiltersProvider;
import com.ixnerex.fontly.data.FiltersProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls RepoModule.getFilterProvider again; the component's provider caches the result.
 */
public final class RepoModule_GetFilterProviderFactory implements Factory<FiltersProvider> {
  private final RepoModule module;

  private final Provider<FiltersProviderImpl> filtersProviderProvider;

  private RepoModule_GetFilterProviderFactory(RepoModule module, Provider<FiltersProviderImpl> filtersProviderProvider) {
    this.module = module;
    this.filtersProviderProvider = filtersProviderProvider;
  }

  @Override
  public FiltersProvider get() {
    return getFilterProvider(module, filtersProviderProvider.get());
  }

  public static RepoModule_GetFilterProviderFactory create(RepoModule module, Provider<FiltersProviderImpl> filtersProviderProvider) {
    return new RepoModule_GetFilterProviderFactory(module, filtersProviderProvider);
  }

  public static FiltersProvider getFilterProvider(RepoModule instance, FiltersProviderImpl filtersProvider) {
    // A null return from the module makes checkNotNullFromProvides throw NullPointerException, so
    // the binding fails at injection time.
    return Preconditions.checkNotNullFromProvides(instance.getFilterProvider(filtersProvider));
  }
}
