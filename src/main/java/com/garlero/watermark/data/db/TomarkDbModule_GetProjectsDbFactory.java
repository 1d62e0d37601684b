/*
 * Dagger factory for TomarkProjectsDB, which TomarkDbModule.getProjectsDb builds from a Context, a
 * StickerLoader, a ResourceDrawableLoader and a CollageCollectionsProvider. Each get() resolves
 * all four from their providers and calls the static helper. The helper runs the module method and
 * turns a null result into an exception through checkNotNullFromProvides. Nothing is cached here,
 * so whether callers share one database depends on the scope wrapping this factory.
 */
package com.garlero.watermark.data.db;

import android.content.Context;
import com.garlero.engine.scene.ResourceDrawableLoader;
import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider;
import com.garlero.engine.scene.sticker.StickerLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TomarkDbModule_GetProjectsDbFactory implements Factory<TomarkProjectsDB> {
  private final TomarkDbModule module;

  private final Provider<Context> appContextProvider;

  private final Provider<StickerLoader> stickerLoaderProvider;

  private final Provider<ResourceDrawableLoader> resourceDrawableLoaderProvider;

  private final Provider<CollageCollectionsProvider> collageCollectionsProviderProvider;

  private TomarkDbModule_GetProjectsDbFactory(TomarkDbModule module, Provider<Context> appContextProvider, Provider<StickerLoader> stickerLoaderProvider, Provider<ResourceDrawableLoader> resourceDrawableLoaderProvider, Provider<CollageCollectionsProvider> collageCollectionsProviderProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.stickerLoaderProvider = stickerLoaderProvider;
    this.resourceDrawableLoaderProvider = resourceDrawableLoaderProvider;
    this.collageCollectionsProviderProvider = collageCollectionsProviderProvider;
  }

  @Override
  public TomarkProjectsDB get() {
    // Java evaluates the arguments left to right, so a dependency that fails to build stops the
    // call before the module method runs.
    return getProjectsDb(module, appContextProvider.get(), stickerLoaderProvider.get(), resourceDrawableLoaderProvider.get(), collageCollectionsProviderProvider.get());
  }

  public static TomarkDbModule_GetProjectsDbFactory create(TomarkDbModule module, Provider<Context> appContextProvider, Provider<StickerLoader> stickerLoaderProvider, Provider<ResourceDrawableLoader> resourceDrawableLoaderProvider, Provider<CollageCollectionsProvider> collageCollectionsProviderProvider) {
    return new TomarkDbModule_GetProjectsDbFactory(module, appContextProvider, stickerLoaderProvider, resourceDrawableLoaderProvider, collageCollectionsProviderProvider);
  }

  /**
   * Takes dependencies that are already resolved, so code holding them can build the database
   * without a factory instance.
   */
  public static TomarkProjectsDB getProjectsDb(TomarkDbModule instance, Context appContext, StickerLoader stickerLoader, ResourceDrawableLoader resourceDrawableLoader, CollageCollectionsProvider collageCollectionsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.getProjectsDb(appContext, stickerLoader, resourceDrawableLoader, collageCollectionsProvider));
  }
}
