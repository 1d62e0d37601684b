/*
 * Supplies a second StickerLoader binding, this one from ImageLoaderModule.getUriStickerLoader. It
 * takes the same inputs as the software variant, a Context and a coil ImageLoader, and fetches
 * both again on every get call.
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
public final class ImageLoaderModule_GetUriStickerLoaderFactory implements Factory<StickerLoader> {
  private final ImageLoaderModule module;

  private final Provider<Context> contextProvider;

  // Read only inside get, because the static getUriStickerLoader takes an ImageLoader directly
  // from callers that already have one.
  private final Provider<ImageLoader> loaderProvider;

  private ImageLoaderModule_GetUriStickerLoaderFactory(ImageLoaderModule module,
      Provider<Context> contextProvider, Provider<ImageLoader> loaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public StickerLoader get() {
    return getUriStickerLoader(module, contextProvider.get(), loaderProvider.get());
  }

  public static ImageLoaderModule_GetUriStickerLoaderFactory create(ImageLoaderModule module,
      Provider<Context> contextProvider, Provider<ImageLoader> loaderProvider) {
    return new ImageLoaderModule_GetUriStickerLoaderFactory(module, contextProvider, loaderProvider);
  }

  public static StickerLoader getUriStickerLoader(ImageLoaderModule instance, Context context,
      ImageLoader loader) {
    // The module's return value goes through checkNotNullFromProvides, which throws a
    // NullPointerException on null and otherwise returns the value unchanged.
    return Preconditions.checkNotNullFromProvides(instance.getUriStickerLoader(context, loader));
  }
}
