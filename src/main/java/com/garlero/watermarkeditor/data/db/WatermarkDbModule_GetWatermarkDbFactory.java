/*
 * Wraps WatermarkDbModule.getWatermarkDb as a Dagger factory. create() captures the module
 * instance and three providers; each get() resolves the app Context, StickerLoader and
 * ResourceDrawableLoader and hands them, with the module, to the static getWatermarkDb, which
 * calls the module method and rejects a null result.
 */
package com.garlero.watermarkeditor.data.db;

import android.content.Context;

import com.garlero.engine.scene.ResourceDrawableLoader;
import com.garlero.engine.scene.sticker.StickerLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WatermarkDbModule_GetWatermarkDbFactory implements Factory<WatermarkDB> {
  private final WatermarkDbModule module;

  private final Provider<Context> appContextProvider;

  private final Provider<StickerLoader> stickerLoaderProvider;

  private final Provider<ResourceDrawableLoader> resourceDrawableLoaderProvider;

  private WatermarkDbModule_GetWatermarkDbFactory(WatermarkDbModule module,
      Provider<Context> appContextProvider, Provider<StickerLoader> stickerLoaderProvider,
      Provider<ResourceDrawableLoader> resourceDrawableLoaderProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.stickerLoaderProvider = stickerLoaderProvider;
    this.resourceDrawableLoaderProvider = resourceDrawableLoaderProvider;
  }

  @Override
  public WatermarkDB get() {
    // Java evaluates arguments left to right, so the providers are resolved in the order Context,
    // StickerLoader, ResourceDrawableLoader, all before the module runs.
    return getWatermarkDb(module, appContextProvider.get(), stickerLoaderProvider.get(), resourceDrawableLoaderProvider.get());
  }

  public static WatermarkDbModule_GetWatermarkDbFactory create(WatermarkDbModule module,
      Provider<Context> appContextProvider, Provider<StickerLoader> stickerLoaderProvider,
      Provider<ResourceDrawableLoader> resourceDrawableLoaderProvider) {
    return new WatermarkDbModule_GetWatermarkDbFactory(module, appContextProvider, stickerLoaderProvider, resourceDrawableLoaderProvider);
  }

  public static WatermarkDB getWatermarkDb(WatermarkDbModule instance, Context appContext,
      StickerLoader stickerLoader, ResourceDrawableLoader resourceDrawableLoader) {
    // A null database from the module raises NullPointerException here instead of being passed on
    // to whatever consumes WatermarkDB.
    return Preconditions.checkNotNullFromProvides(instance.getWatermarkDb(appContext, stickerLoader, resourceDrawableLoader));
  }
}
