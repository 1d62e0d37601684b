/*
 * Supplies the BackGroundsDB database to Dagger by passing an application Context from its
 * provider to DbModule.getContentDb. Each get() calls the module method again.
 */
package com.ixnerex.backgrounds.di;

import android.content.Context;

import com.ixnerex.backgrounds.data.db.BackGroundsDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DbModule_GetContentDbFactory implements Factory<BackGroundsDB> {
  private final DbModule module;

  private final Provider<Context> appContextProvider;

  private DbModule_GetContentDbFactory(DbModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BackGroundsDB get() {
    return getContentDb(module, appContextProvider.get());
  }

  public static DbModule_GetContentDbFactory create(DbModule module,
      Provider<Context> appContextProvider) {
    return new DbModule_GetContentDbFactory(module, appContextProvider);
  }

  public static BackGroundsDB getContentDb(DbModule instance, Context appContext) {
    // A null database from the module method throws here instead of reaching DAO construction.
    return Preconditions.checkNotNullFromProvides(instance.getContentDb(appContext));
  }
}
