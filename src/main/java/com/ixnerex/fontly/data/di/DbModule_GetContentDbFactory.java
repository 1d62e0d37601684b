/*
 * Dagger Factory for ContentDB. Each get() pulls a Context from appContextProvider and passes it
 * to DbModule.getContentDb through the static getContentDb. The component wires it with create();
 * DbModule_GetContentDaoFactory depends on the provider this feeds.
 */
package com.ixnerex.fontly.data.di;

import android.content.Context;
import com.ixnerex.fontly.data.db.ContentDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls DbModule.getContentDb again; the component's provider caches the result.
 */
public final class DbModule_GetContentDbFactory implements Factory<ContentDB> {
  private final DbModule module;

  /**
   * Resolved on every get(), not at construction, so the Context is only requested when the
   * database is.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Private: instances come only from create().
   */
  private DbModule_GetContentDbFactory(DbModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ContentDB get() {
    return getContentDb(module, appContextProvider.get());
  }

  public static DbModule_GetContentDbFactory create(DbModule module, Provider<Context> appContextProvider) {
    return new DbModule_GetContentDbFactory(module, appContextProvider);
  }

  public static ContentDB getContentDb(DbModule instance, Context appContext) {
    // Throws NullPointerException if the module returns a null database.
    return Preconditions.checkNotNullFromProvides(instance.getContentDb(appContext));
  }
}
