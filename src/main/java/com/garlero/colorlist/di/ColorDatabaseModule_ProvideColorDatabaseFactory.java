/*
 * Supplies the ColorDatabase. Each get() call takes a Context from contextProvider and passes it
 * to ColorDatabaseModule.INSTANCE.provideColorDatabase, and a null return makes
 * checkNotNullFromProvides throw. Nothing here caches the database, so whether one instance is
 * shared depends on the provider wrapping this factory.
 */
package com.garlero.colorlist.di;

import android.content.Context;

import com.garlero.colorlist.db.ColorDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ColorDatabaseModule_ProvideColorDatabaseFactory implements Factory<ColorDatabase> {
  private final Provider<Context> contextProvider;

  private ColorDatabaseModule_ProvideColorDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ColorDatabase get() {
    return provideColorDatabase(contextProvider.get());
  }

  public static ColorDatabaseModule_ProvideColorDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new ColorDatabaseModule_ProvideColorDatabaseFactory(contextProvider);
  }

  public static ColorDatabase provideColorDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(ColorDatabaseModule.INSTANCE.provideColorDatabase(context));
  }
}
