/*
 * Wraps WatermarkDbModule.getWatermarkDao as a Dagger factory: get() resolves the WatermarkDB from
 * its provider, then asks the stored module for the DAO over that database.
 */
package com.garlero.watermarkeditor.data.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WatermarkDbModule_GetWatermarkDaoFactory implements Factory<WatermarkDao> {
  private final WatermarkDbModule module;

  private final Provider<WatermarkDB> watermarkDBProvider;

  private WatermarkDbModule_GetWatermarkDaoFactory(WatermarkDbModule module,
      Provider<WatermarkDB> watermarkDBProvider) {
    this.module = module;
    this.watermarkDBProvider = watermarkDBProvider;
  }

  @Override
  public WatermarkDao get() {
    // The database is resolved before the module is called, and each get() asks the module again
    // rather than reusing an earlier DAO.
    return getWatermarkDao(module, watermarkDBProvider.get());
  }

  public static WatermarkDbModule_GetWatermarkDaoFactory create(WatermarkDbModule module,
      Provider<WatermarkDB> watermarkDBProvider) {
    return new WatermarkDbModule_GetWatermarkDaoFactory(module, watermarkDBProvider);
  }

  public static WatermarkDao getWatermarkDao(WatermarkDbModule instance,
      WatermarkDB watermarkDB) {
    // A null from the module raises NullPointerException here, so a null DAO is never handed to a
    // consumer.
    return Preconditions.checkNotNullFromProvides(instance.getWatermarkDao(watermarkDB));
  }
}
