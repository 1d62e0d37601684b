/*
 * Dagger Factory for FontsDao. Each get() first asks contentDBProvider for the ContentDB, then
 * passes it to DbModule.getContentDao through the static getContentDao. The component creates it
 * with create(), wiring in the provider that yields the database.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.data.db.ContentDB;
import com.ixnerex.fontly.data.db.FontsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls DbModule.getContentDao again; the component's provider caches the result.
 */
public final class DbModule_GetContentDaoFactory implements Factory<FontsDao> {
  private final DbModule module;

  /**
   * Only asked inside get(), so the ContentDB is not requested before the first DAO lookup.
   */
  private final Provider<ContentDB> contentDBProvider;

  /**
   * Private: instances come only from create().
   */
  private DbModule_GetContentDaoFactory(DbModule module, Provider<ContentDB> contentDBProvider) {
    this.module = module;
    this.contentDBProvider = contentDBProvider;
  }

  @Override
  public FontsDao get() {
    return getContentDao(module, contentDBProvider.get());
  }

  public static DbModule_GetContentDaoFactory create(DbModule module, Provider<ContentDB> contentDBProvider) {
    return new DbModule_GetContentDaoFactory(module, contentDBProvider);
  }

  public static FontsDao getContentDao(DbModule instance, ContentDB contentDB) {
    // Throws NullPointerException if the module returns a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.getContentDao(contentDB));
  }
}
