/*
 * Dagger Factory for ColorsDao, the last link in a chain. Each get() first asks contentDBProvider
 * for the ColorsDB, then passes it to DbModule.getColorsDao through the static getColorsDao. The
 * component creates it with create(), wiring in the provider that yields the database.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.data.db.colors.ColorsDB;
import com.ixnerex.fontly.data.db.colors.ColorsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls DbModule.getColorsDao again; the component's provider caches the result.
 */
public final class DbModule_GetColorsDaoFactory implements Factory<ColorsDao> {
  private final DbModule module;

  /**
   * Only asked inside get(), so the ColorsDB is not requested before the first DAO lookup.
   */
  private final Provider<ColorsDB> contentDBProvider;

  /**
   * Private: instances come only from create().
   */
  private DbModule_GetColorsDaoFactory(DbModule module, Provider<ColorsDB> contentDBProvider) {
    this.module = module;
    this.contentDBProvider = contentDBProvider;
  }

  @Override
  public ColorsDao get() {
    return getColorsDao(module, contentDBProvider.get());
  }

  public static DbModule_GetColorsDaoFactory create(DbModule module, Provider<ColorsDB> contentDBProvider) {
    return new DbModule_GetColorsDaoFactory(module, contentDBProvider);
  }

  public static ColorsDao getColorsDao(DbModule instance, ColorsDB contentDB) {
    // Throws NullPointerException if the module returns a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.getColorsDao(contentDB));
  }
}
