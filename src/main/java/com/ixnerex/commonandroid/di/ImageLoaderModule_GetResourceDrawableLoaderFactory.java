/*
 * Produces the ResourceDrawableLoader binding. Each get call draws a Context from contextProvider
 * and passes it, with the ImageLoaderModule instance, to the static getResourceDrawableLoader,
 * which invokes the module method and returns its result.
 */
package com.ixnerex.commonandroid.di;

import android.content.Context;

import com.garlero.engine.scene.ResourceDrawableLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ImageLoaderModule_GetResourceDrawableLoaderFactory implements Factory<ResourceDrawableLoader> {
  // Fixed when create is called and shared by every later get call.
  private final ImageLoaderModule module;

  private final Provider<Context> contextProvider;

  private ImageLoaderModule_GetResourceDrawableLoaderFactory(ImageLoaderModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceDrawableLoader get() {
    return getResourceDrawableLoader(module, contextProvider.get());
  }

  public static ImageLoaderModule_GetResourceDrawableLoaderFactory create(
      ImageLoaderModule module, Provider<Context> contextProvider) {
    return new ImageLoaderModule_GetResourceDrawableLoaderFactory(module, contextProvider);
  }

  public static ResourceDrawableLoader getResourceDrawableLoader(ImageLoaderModule instance,
      Context context) {
    // Throws a NullPointerException when the module returns null, so callers of get can count on a
    // non-null loader.
    return Preconditions.checkNotNullFromProvides(instance.getResourceDrawableLoader(context));
  }
}
