/*
 * Supplies a StickerDao in two steps: it first gets a StickersContentDB from contentDBProvider,
 * then passes it to DbModule.getStickerDao. Each get repeats both steps in that order and keeps no
 * result between calls. The dao therefore comes from whatever database object the provider hands
 * out at that moment.
 */
package com.garlero.staticsticker.data.di;

import com.garlero.staticsticker.data.db.StickerDao;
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
public final class DbModule_GetStickerDaoFactory implements Factory<StickerDao> {
  private final DbModule module;

  private final Provider<StickersContentDB> contentDBProvider;

  private DbModule_GetStickerDaoFactory(DbModule module,
      Provider<StickersContentDB> contentDBProvider) {
    this.module = module;
    this.contentDBProvider = contentDBProvider;
  }

  @Override
  public StickerDao get() {
    return getStickerDao(module, contentDBProvider.get());
  }

  public static DbModule_GetStickerDaoFactory create(DbModule module,
      Provider<StickersContentDB> contentDBProvider) {
    return new DbModule_GetStickerDaoFactory(module, contentDBProvider);
  }

  public static StickerDao getStickerDao(DbModule instance, StickersContentDB contentDB) {
    // A null dao from the module raises NullPointerException here, so dependents never receive
    // null.
    return Preconditions.checkNotNullFromProvides(instance.getStickerDao(contentDB));
  }
}
