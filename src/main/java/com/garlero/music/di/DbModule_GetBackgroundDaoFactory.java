/*
 * Dagger factory for MusicDao: get() takes a MusicDB from its provider and asks DbModule for that
 * database's DAO, so the DAO belongs to whichever MusicDB instance the provider returns.
 */
package com.garlero.music.di;

import com.garlero.music.data.db.MusicDB;
import com.garlero.music.data.db.MusicDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DbModule_GetBackgroundDaoFactory implements Factory<MusicDao> {
  private final DbModule module;

  private final Provider<MusicDB> contentDBProvider;

  private DbModule_GetBackgroundDaoFactory(DbModule module, Provider<MusicDB> contentDBProvider) {
    this.module = module;
    this.contentDBProvider = contentDBProvider;
  }

  @Override
  public MusicDao get() {
    return getBackgroundDao(module, contentDBProvider.get());
  }

  public static DbModule_GetBackgroundDaoFactory create(DbModule module, Provider<MusicDB> contentDBProvider) {
    return new DbModule_GetBackgroundDaoFactory(module, contentDBProvider);
  }

  public static MusicDao getBackgroundDao(DbModule instance, MusicDB contentDB) {
    // A null DAO from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.getBackgroundDao(contentDB));
  }
}
