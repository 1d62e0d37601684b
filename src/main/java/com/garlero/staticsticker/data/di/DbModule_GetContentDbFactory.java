/*
 * Supplies a StickersContentDB by calling DbModule.getContentDb with a Context taken from
 * appContextProvider. create only stores the module and the provider. Every get resolves the
 * Context again and calls the module method again. This class caches nothing, so any reuse of one
 * database instance depends on the module or on whatever wraps this factory.
 */
package com.garlero.staticsticker.data.di;

import android.content.Context;

import com.garlero.staticsticker.data.db.StickersContentDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DbModule_GetContentDbFactory implements Factory<StickersContentDB> {
  private final DbModule module;

  private final Provider<Context> appContextProvider;

  private DbModule_GetContentDbFactory(DbModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public StickersContentDB get() {
    return getContentDb(module, appContextProvider.get());
  }

  public static DbModule_GetContentDbFactory create(DbModule module,
      Provider<Context> appContextProvider) {
    return new DbModule_GetContentDbFactory(module, appContextProvider);
  }

  public static StickersContentDB getContentDb(DbModule instance, Context appContext) {
    // If the module returns a null database, this call throws NullPointerException instead of
    // returning it.
    return Preconditions.checkNotNullFromProvides(instance.getContentDb(appContext));
  }
}
