/*
 * Supplies FiltersDao to Dagger. Each get() first asks the injected FiltersDB provider for a
 * database, then passes it to DbModule.getFiltersDao through the static getFiltersDao. With the
 * constructor private, create is the only way to build the factory.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.data.db.filters.FiltersDB;
import com.ixnerex.fontly.data.db.filters.FiltersDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls DbModule.getFiltersDao again; the component's provider caches the result.
 */
public final class DbModule_GetFiltersDaoFactory implements Factory<FiltersDao> {
  private final DbModule module;

  private final Provider<FiltersDB> contentDBProvider;

  private DbModule_GetFiltersDaoFactory(DbModule module, Provider<FiltersDB> contentDBProvider) {
    this.module = module;
    this.contentDBProvider = contentDBProvider;
  }

  @Override
  public FiltersDao get() {
    return getFiltersDao(module, contentDBProvider.get());
  }

  public static DbModule_GetFiltersDaoFactory create(DbModule module, Provider<FiltersDB> contentDBProvider) {
    return new DbModule_GetFiltersDaoFactory(module, contentDBProvider);
  }

  public static FiltersDao getFiltersDao(DbModule instance, FiltersDB contentDB) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException here rather
    // than letting a null DAO reach its users.
    return Preconditions.checkNotNullFromProvides(instance.getFiltersDao(contentDB));
  }
}
