/*
 * Creates WaterMarkEditorVM view models for Dagger. create() captures six providers; each get()
 * resolves the Application, coil ImageLoader, StickerLoader, StickerContentRepo, FilesManager and
 * ContentModulesProvider in that order and passes them to newInstance, which calls the
 * constructor. The factory keeps no other state, so each get() yields a separate view model.
 */
package com.garlero.watermarkeditor.ui.editor;

import android.app.Application;

import coil.ImageLoader;

import com.garlero.engine.scene.sticker.StickerLoader;
import com.garlero.staticsticker.core.repo.StickerContentRepo;
import com.ixnerex.fontly.ContentModulesProvider;
import com.ixnerex.fontly.data.FilesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WaterMarkEditorVM_Factory implements Factory<WaterMarkEditorVM> {
  private final Provider<Application> appProvider;

  private final Provider<ImageLoader> loaderProvider;

  private final Provider<StickerLoader> stickerLoaderProvider;

  private final Provider<StickerContentRepo> contentRepoProvider;

  private final Provider<FilesManager> filesManProvider;

  /**
   * The same name is used for the field and the constructor parameter; the field wraps a Provider
   * around the ContentModulesProvider type itself.
   */
  private final Provider<ContentModulesProvider> contentModulesProvider;

  private WaterMarkEditorVM_Factory(Provider<Application> appProvider,
      Provider<ImageLoader> loaderProvider, Provider<StickerLoader> stickerLoaderProvider,
      Provider<StickerContentRepo> contentRepoProvider,
      Provider<FilesManager> filesManProvider,
      Provider<ContentModulesProvider> contentModulesProvider) {
    this.appProvider = appProvider;
    this.loaderProvider = loaderProvider;
    this.stickerLoaderProvider = stickerLoaderProvider;
    this.contentRepoProvider = contentRepoProvider;
    this.filesManProvider = filesManProvider;
    this.contentModulesProvider = contentModulesProvider;
  }

  @Override
  public WaterMarkEditorVM get() {
    // Dependencies are fetched only when a view model is requested, not when the factory is
    // created, and arguments resolve left to right.
    return newInstance(appProvider.get(), loaderProvider.get(), stickerLoaderProvider.get(), contentRepoProvider.get(), filesManProvider.get(), contentModulesProvider.get());
  }

  public static WaterMarkEditorVM_Factory create(Provider<Application> appProvider,
      Provider<ImageLoader> loaderProvider, Provider<StickerLoader> stickerLoaderProvider,
      Provider<StickerContentRepo> contentRepoProvider,
      Provider<FilesManager> filesManProvider,
      Provider<ContentModulesProvider> contentModulesProvider) {
    return new WaterMarkEditorVM_Factory(appProvider, loaderProvider, stickerLoaderProvider, contentRepoProvider, filesManProvider, contentModulesProvider);
  }

  /**
   * Callers that already hold the objects can build the view model directly; the argument order
   * follows the WaterMarkEditorVM constructor.
   */
  public static WaterMarkEditorVM newInstance(Application app, ImageLoader loader,
      StickerLoader stickerLoader, StickerContentRepo contentRepo, FilesManager filesMan,
      ContentModulesProvider contentModulesProvider) {
    return new WaterMarkEditorVM(app, loader, stickerLoader, contentRepo, filesMan, contentModulesProvider);
  }
}
