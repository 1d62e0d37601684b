/*
 * Supplies EffectsDB to Dagger. get() takes the application Context from its provider and passes
 * it, with the module, to the static getEffectsDb, which calls DbModule.getEffectsDb. The
 * constructor is private, so create is the only public way to build the factory.
 */
package com.ixnerex.fontly.data.di;

import android.content.Context;
import com.ixnerex.fontly.data.db.effect.EffectsDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls DbModule.getEffectsDb again; the component's provider caches the result.
 */
public final class DbModule_GetEffectsDbFactory implements Factory<EffectsDB> {
  private final DbModule module;

  private final Provider<Context> appContextProvider;

  private DbModule_GetEffectsDbFactory(DbModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EffectsDB get() {
    return getEffectsDb(module, appContextProvider.get());
  }

  public static DbModule_GetEffectsDbFactory create(DbModule module, Provider<Context> appContextProvider) {
    return new DbModule_GetEffectsDbFactory(module, appContextProvider);
  }

  public static EffectsDB getEffectsDb(DbModule instance, Context appContext) {
    // A null database from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.getEffectsDb(appContext));
  }
}
