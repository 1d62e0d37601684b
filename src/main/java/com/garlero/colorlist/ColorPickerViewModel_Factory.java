/*
 * Builds ColorPickerViewModel instances for Dagger. Each get() call pulls a BookmarkedColorDao and
 * a PaletteSource from the stored providers and hands them to newInstance, which runs the
 * constructor. The constructor is private, so the factory can only be obtained through create.
 */
package com.garlero.colorlist;

import com.garlero.colorlist.db.BookmarkedColorDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ColorPickerViewModel_Factory implements Factory<ColorPickerViewModel> {
  // Both providers are read on every get(), so whether the view model shares a DAO or palette
  // source with other objects depends on how each provider was built, not on this class.
  private final Provider<BookmarkedColorDao> bookmarkedColorDaoProvider;

  private final Provider<PaletteSource> paletteSourceProvider;

  private ColorPickerViewModel_Factory(Provider<BookmarkedColorDao> bookmarkedColorDaoProvider,
      Provider<PaletteSource> paletteSourceProvider) {
    this.bookmarkedColorDaoProvider = bookmarkedColorDaoProvider;
    this.paletteSourceProvider = paletteSourceProvider;
  }

  @Override
  public ColorPickerViewModel get() {
    return newInstance(bookmarkedColorDaoProvider.get(), paletteSourceProvider.get());
  }

  public static ColorPickerViewModel_Factory create(
      Provider<BookmarkedColorDao> bookmarkedColorDaoProvider,
      Provider<PaletteSource> paletteSourceProvider) {
    return new ColorPickerViewModel_Factory(bookmarkedColorDaoProvider, paletteSourceProvider);
  }

  public static ColorPickerViewModel newInstance(BookmarkedColorDao bookmarkedColorDao,
      PaletteSource paletteSource) {
    return new ColorPickerViewModel(bookmarkedColorDao, paletteSource);
  }
}
