/*
 * Supplies the BookmarkedColorDao by calling
 * ColorDatabaseModule.INSTANCE.provideBookmarkedColorDao with a ColorDatabase taken from
 * databaseProvider on each get(). The result passes through
 * Preconditions.checkNotNullFromProvides, so a null DAO from the module throws here rather than
 * being passed to whatever depends on it.
 */
package com.garlero.colorlist.di;

import com.garlero.colorlist.db.BookmarkedColorDao;
import com.garlero.colorlist.db.ColorDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ColorDatabaseModule_ProvideBookmarkedColorDaoFactory implements Factory<BookmarkedColorDao> {
  private final Provider<ColorDatabase> databaseProvider;

  private ColorDatabaseModule_ProvideBookmarkedColorDaoFactory(
      Provider<ColorDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BookmarkedColorDao get() {
    return provideBookmarkedColorDao(databaseProvider.get());
  }

  public static ColorDatabaseModule_ProvideBookmarkedColorDaoFactory create(
      Provider<ColorDatabase> databaseProvider) {
    return new ColorDatabaseModule_ProvideBookmarkedColorDaoFactory(databaseProvider);
  }

  // This method is static, so code holding a ColorDatabase can get its DAO directly without a
  // provider.
  public static BookmarkedColorDao provideBookmarkedColorDao(ColorDatabase database) {
    return Preconditions.checkNotNullFromProvides(ColorDatabaseModule.INSTANCE.provideBookmarkedColorDao(database));
  }
}
