/*
 * Dagger Factory for ColorsDB. Each get() pulls a Context from appContextProvider and passes it to
 * DbModule.getColorsDb through the static getColorsDb. The component wires it with create();
 * DbModule_GetColorsDaoFactory depends on the provider this feeds.
 */
package com.ixnerex.fontly.data.di;

import android.content.Context;
import com.ixnerex.fontly.data.db.colors.ColorsDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls DbModule.getColorsDb again; the component's provider caches the result.
 */
public final class DbModule_GetColorsDbFactory implements Factory<ColorsDB> {
  private final DbModule module;

  /**
   * Resolved on every get(), not at construction, so the Context is only requested when the
   * database is.
   */
  private final Provider<Context> appContextProvider;

  /**
   * Private: instances come only from create().
   */
  private DbModule_GetColorsDbFactory(DbModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ColorsDB get() {
    return getColorsDb(module, appContextProvider.get());
  }

  public static DbModule_GetColorsDbFactory create(DbModule module, Provider<Context> appContextProvider) {
    return new DbModule_GetColorsDbFactory(module, appContextProvider);
  }

  public static ColorsDB getColorsDb(DbModule instance, Context appContext) {
    // Throws NullPointerException if the module returns a null database.
    return Preconditions.checkNotNullFromProvides(instance.getColorsDb(appContext));
  }
}
