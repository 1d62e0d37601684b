/*
 * Dagger factory that builds a CollageCollectionsProvider from a Context through
 * ContentModule.provideCollageCollectionsProvider. Its result is one of the inputs of
 * TomarkDbModule_GetProjectsDbFactory, so that factory cannot build the projects database until
 * this one succeeds. Each get() resolves the Context, calls the module and rejects a null result
 * through checkNotNullFromProvides.
 */
package com.garlero.watermark.di;

import android.content.Context;
import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContentModule_ProvideCollageCollectionsProviderFactory implements Factory<CollageCollectionsProvider> {
  private final ContentModule module;

  private final Provider<Context> contextProvider;

  private ContentModule_ProvideCollageCollectionsProviderFactory(ContentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CollageCollectionsProvider get() {
    return provideCollageCollectionsProvider(module, contextProvider.get());
  }

  public static ContentModule_ProvideCollageCollectionsProviderFactory create(ContentModule module, Provider<Context> contextProvider) {
    return new ContentModule_ProvideCollageCollectionsProviderFactory(module, contextProvider);
  }

  public static CollageCollectionsProvider provideCollageCollectionsProvider(ContentModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollageCollectionsProvider(context));
  }
}
