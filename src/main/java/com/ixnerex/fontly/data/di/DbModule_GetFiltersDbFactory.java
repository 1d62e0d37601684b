/*
 * Supplies FiltersDB to Dagger. get() reads the application Context from its provider and passes
 * it, with the module, to the static getFiltersDb, which calls DbModule.getFiltersDb. With the
 * constructor private, create is the only public way to build the factory.
 */
package com.ixnerex.fontly.data.di;

import android.content.Context;
import com.ixnerex.fontly.data.db.filters.FiltersDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls DbModule.getFiltersDb again; the component's provider caches the result.
 */
public final class DbModule_GetFiltersDbFactory implements Factory<FiltersDB> {
  private final DbModule module;

  private final Provider<Context> appContextProvider;

  private DbModule_GetFiltersDbFactory(DbModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FiltersDB get() {
    return getFiltersDb(module, appContextProvider.get());
  }

  public static DbModule_GetFiltersDbFactory create(DbModule module, Provider<Context> appContextProvider) {
    return new DbModule_GetFiltersDbFactory(module, appContextProvider);
  }

  public static FiltersDB getFiltersDb(DbModule instance, Context appContext) {
    // A null database from the module throws NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.getFiltersDb(appContext));
  }
}
