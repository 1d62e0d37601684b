/*
 * Builds WatermarkRepo objects for Dagger, taking the WatermarkDao from the provider handed to
 * create() at each get() call.
 */
package com.garlero.watermarkeditor.data;

import com.garlero.watermarkeditor.data.db.WatermarkDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WatermarkRepo_Factory implements Factory<WatermarkRepo> {
  private final Provider<WatermarkDao> watermarkDaoProvider;

  private WatermarkRepo_Factory(Provider<WatermarkDao> watermarkDaoProvider) {
    this.watermarkDaoProvider = watermarkDaoProvider;
  }

  @Override
  public WatermarkRepo get() {
    // The DAO is fetched on every call and a new repo is built each time; whether the DAO itself
    // is shared depends on the provider.
    return newInstance(watermarkDaoProvider.get());
  }

  public static WatermarkRepo_Factory create(Provider<WatermarkDao> watermarkDaoProvider) {
    return new WatermarkRepo_Factory(watermarkDaoProvider);
  }

  public static WatermarkRepo newInstance(WatermarkDao watermarkDao) {
    return new WatermarkRepo(watermarkDao);
  }
}
