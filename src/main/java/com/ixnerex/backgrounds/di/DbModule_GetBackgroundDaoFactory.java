/*
 * Supplies BackgroundDao to Dagger. get() first resolves a BackGroundsDB from its provider, then
 * asks DbModule.getBackgroundDao to derive the DAO from that database. The database must therefore
 * be obtainable before any DAO, and a null result from the module method is rejected.
 */
package com.ixnerex.backgrounds.di;

import com.ixnerex.backgrounds.data.db.BackGroundsDB;
import com.ixnerex.backgrounds.data.db.BackgroundDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DbModule_GetBackgroundDaoFactory implements Factory<BackgroundDao> {
  private final DbModule module;

  private final Provider<BackGroundsDB> contentDBProvider;

  private DbModule_GetBackgroundDaoFactory(DbModule module,
      Provider<BackGroundsDB> contentDBProvider) {
    this.module = module;
    this.contentDBProvider = contentDBProvider;
  }

  @Override
  public BackgroundDao get() {
    // The database provider is invoked on every get(), so whether DAOs share one database depends
    // on how that provider is scoped.
    return getBackgroundDao(module, contentDBProvider.get());
  }

  public static DbModule_GetBackgroundDaoFactory create(DbModule module,
      Provider<BackGroundsDB> contentDBProvider) {
    return new DbModule_GetBackgroundDaoFactory(module, contentDBProvider);
  }

  public static BackgroundDao getBackgroundDao(DbModule instance, BackGroundsDB contentDB) {
    return Preconditions.checkNotNullFromProvides(instance.getBackgroundDao(contentDB));
  }
}
