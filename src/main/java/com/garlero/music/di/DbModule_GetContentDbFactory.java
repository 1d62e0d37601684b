/*
 * Dagger factory for MusicDB: each get() takes the application Context from its provider and calls
 * DbModule.getContentDb, which runs Room's builder again and returns a new database object.
 */
package com.garlero.music.di;

import android.content.Context;
import com.garlero.music.data.db.MusicDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DbModule_GetContentDbFactory implements Factory<MusicDB> {
  private final DbModule module;

  private final Provider<Context> appContextProvider;

  private DbModule_GetContentDbFactory(DbModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public MusicDB get() {
    return getContentDb(module, appContextProvider.get());
  }

  public static DbModule_GetContentDbFactory create(DbModule module, Provider<Context> appContextProvider) {
    return new DbModule_GetContentDbFactory(module, appContextProvider);
  }

  public static MusicDB getContentDb(DbModule instance, Context appContext) {
    // A null database from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.getContentDb(appContext));
  }
}
