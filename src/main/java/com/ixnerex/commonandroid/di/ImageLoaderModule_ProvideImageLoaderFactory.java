/*
 * Supplies the coil ImageLoader binding that the two sticker-loader factories take as a provider.
 * get fetches a Context and calls ImageLoaderModule.provideImageLoader through the static helper.
 */
package com.ixnerex.commonandroid.di;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ImageLoaderModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final ImageLoaderModule module;

  private final Provider<Context> contextProvider;

  private ImageLoaderModule_ProvideImageLoaderFactory(ImageLoaderModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {
    // Every call reaches the module method again, so any reuse of one ImageLoader has to come from
    // the module method or from how the provider wrapping this factory is scoped.
    return provideImageLoader(module, contextProvider.get());
  }

  public static ImageLoaderModule_ProvideImageLoaderFactory create(ImageLoaderModule module,
      Provider<Context> contextProvider) {
    return new ImageLoaderModule_ProvideImageLoaderFactory(module, contextProvider);
  }

  public static ImageLoader provideImageLoader(ImageLoaderModule instance, Context context) {
    // A null from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(context));
  }
}
