/*
 * Produces a StickerLoader through ImageLoaderModule.getSoftwareUriStickerLoader, which needs both
 * a Context and a coil ImageLoader. Each get call resolves both providers, the Context first and
 * the ImageLoader second, and forwards them with the module instance. The result is checked for
 * null before it is returned.
 */
package com.ixnerex.commonandroid.di;

import android.content.Context;

import coil.ImageLoader;

import com.garlero.engine.scene.sticker.StickerLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ImageLoaderModule_GetSoftwareUriStickerLoaderFactory implements Factory<StickerLoader> {
  private final ImageLoaderModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ImageLoader> loaderProvider;

  private ImageLoaderModule_GetSoftwareUriStickerLoaderFactory(ImageLoaderModule module,
      Provider<Context> contextProvider, Provider<ImageLoader> loaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public StickerLoader get() {
    // Both providers are resolved before the module method runs, so a failure in either one stops
    // the call before any StickerLoader is built.
    return getSoftwareUriStickerLoader(module, contextProvider.get(), loaderProvider.get());
  }

  public static ImageLoaderModule_GetSoftwareUriStickerLoaderFactory create(
      ImageLoaderModule module, Provider<Context> contextProvider,
      Provider<ImageLoader> loaderProvider) {
    return new ImageLoaderModule_GetSoftwareUriStickerLoaderFactory(module, contextProvider, loaderProvider);
  }

  public static StickerLoader getSoftwareUriStickerLoader(ImageLoaderModule instance,
      Context context, ImageLoader loader) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.getSoftwareUriStickerLoader(context, loader));
  }
}
