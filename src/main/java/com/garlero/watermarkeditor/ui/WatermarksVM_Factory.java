/*
 * Creates WatermarksVM view models for Dagger. create() stores four providers; each get() resolves
 * the WatermarkRepo, ProjectNumberProvider, StickerLoader and Context in that order and passes
 * them to newInstance, which calls the constructor directly. newInstance can also be called with
 * ready-made objects, skipping the providers.
 */
package com.garlero.watermarkeditor.ui;

import android.content.Context;

import com.garlero.engine.scene.sticker.StickerLoader;
import com.garlero.watermarkeditor.data.WatermarkRepo;
import com.ixnerex.commonandroid.content.ProjectNumberProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WatermarksVM_Factory implements Factory<WatermarksVM> {
  /**
   * Providers are held rather than values, so each dependency is looked up only when a view model
   * is built.
   */
  private final Provider<WatermarkRepo> watermarksRepoProvider;

  private final Provider<ProjectNumberProvider> projectNumberProvider;

  private final Provider<StickerLoader> stickerLoaderProvider;

  private final Provider<Context> contextProvider;

  private WatermarksVM_Factory(Provider<WatermarkRepo> watermarksRepoProvider,
      Provider<ProjectNumberProvider> projectNumberProvider,
      Provider<StickerLoader> stickerLoaderProvider, Provider<Context> contextProvider) {
    this.watermarksRepoProvider = watermarksRepoProvider;
    this.projectNumberProvider = projectNumberProvider;
    this.stickerLoaderProvider = stickerLoaderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WatermarksVM get() {
    // Every call builds a new WatermarksVM; nothing in this factory caches it.
    return newInstance(watermarksRepoProvider.get(), projectNumberProvider.get(), stickerLoaderProvider.get(), contextProvider.get());
  }

  public static WatermarksVM_Factory create(Provider<WatermarkRepo> watermarksRepoProvider,
      Provider<ProjectNumberProvider> projectNumberProvider,
      Provider<StickerLoader> stickerLoaderProvider, Provider<Context> contextProvider) {
    return new WatermarksVM_Factory(watermarksRepoProvider, projectNumberProvider, stickerLoaderProvider, contextProvider);
  }

  /**
   * The argument order must match the WatermarksVM constructor: repo, project numbers, sticker
   * loader, context.
   */
  public static WatermarksVM newInstance(WatermarkRepo watermarksRepo,
      ProjectNumberProvider projectNumberProvider, StickerLoader stickerLoader, Context context) {
    return new WatermarksVM(watermarksRepo, projectNumberProvider, stickerLoader, context);
  }
}
