/*
 * Builds ToMarkEditorVM instances for Dagger from thirteen dependency providers. The constructor
 * is private, so create is the only way in: it stores the providers, and each get call pulls one
 * value from every provider and hands them, in a fixed order, to newInstance, which calls the view
 * model constructor. newInstance can also be called directly with values already resolved,
 * bypassing the providers. The factory keeps no state beyond the final provider fields, so
 * separate get calls share nothing through it.
 */
package com.garlero.watermark.ui.editor;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import coil.ImageLoader;

import com.garlero.engine.scene.collage.provider.CollageCollectionsProvider;
import com.garlero.engine.scene.sticker.StickerLoader;
import com.garlero.staticsticker.core.repo.StickerContentRepo;
import com.garlero.watermark.data.TomarkProjectsRepo;
import com.garlero.watermark.ui.main.templates.ToMarkTemplatesRepo;
import com.garlero.watermarkeditor.data.WatermarkRepo;
import com.ixnerex.commonandroid.content.ProjectNumberProvider;
import com.ixnerex.fontly.ContentModulesProvider;
import com.ixnerex.fontly.core.repo.FontsContentRepo;
import com.ixnerex.fontly.data.FilesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ToMarkEditorVM_Factory implements Factory<ToMarkEditorVM> {
  /**
   * All thirteen provider fields are set once in the constructor and never checked for null, so a
   * null provider only fails, with a NullPointerException, when get first calls it.
   */
  private final Provider<Application> appProvider;

  /**
   * Queried on every get call like the others; the factory does not cache the handle it receives.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ToMarkTemplatesRepo> templatesRepoProvider;

  private final Provider<ImageLoader> loaderProvider;

  private final Provider<StickerLoader> uriCollageImagesLoaderProvider;

  private final Provider<StickerContentRepo> contentRepoProvider;

  private final Provider<FilesManager> filesManProvider;

  private final Provider<TomarkProjectsRepo> projectsRepoProvider;

  private final Provider<FontsContentRepo> fontsRepoProvider;

  private final Provider<WatermarkRepo> watermarksRepoProvider;

  private final Provider<ProjectNumberProvider> projectNumberProvider;

  private final Provider<CollageCollectionsProvider> collageCollectionsProvider;

  private final Provider<ContentModulesProvider> contentModulesProvider;

  /**
   * Reached only through create; it copies each provider into its matching field, so its parameter
   * order must stay aligned with the call in create.
   */
  private ToMarkEditorVM_Factory(Provider<Application> appProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ToMarkTemplatesRepo> templatesRepoProvider, Provider<ImageLoader> loaderProvider,
      Provider<StickerLoader> uriCollageImagesLoaderProvider,
      Provider<StickerContentRepo> contentRepoProvider, Provider<FilesManager> filesManProvider,
      Provider<TomarkProjectsRepo> projectsRepoProvider,
      Provider<FontsContentRepo> fontsRepoProvider, Provider<WatermarkRepo> watermarksRepoProvider,
      Provider<ProjectNumberProvider> projectNumberProvider,
      Provider<CollageCollectionsProvider> collageCollectionsProvider,
      Provider<ContentModulesProvider> contentModulesProvider) {
    this.appProvider = appProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.templatesRepoProvider = templatesRepoProvider;
    this.loaderProvider = loaderProvider;
    this.uriCollageImagesLoaderProvider = uriCollageImagesLoaderProvider;
    this.contentRepoProvider = contentRepoProvider;
    this.filesManProvider = filesManProvider;
    this.projectsRepoProvider = projectsRepoProvider;
    this.fontsRepoProvider = fontsRepoProvider;
    this.watermarksRepoProvider = watermarksRepoProvider;
    this.projectNumberProvider = projectNumberProvider;
    this.collageCollectionsProvider = collageCollectionsProvider;
    this.contentModulesProvider = contentModulesProvider;
  }

  @Override
  public ToMarkEditorVM get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order,
    // and if one throws, the later ones are not called and no view model is built. Every call
    // queries each provider anew, so whether two view models share a repository or loader depends
    // only on how each provider is scoped.
    return newInstance(appProvider.get(), savedStateHandleProvider.get(), templatesRepoProvider.get(), loaderProvider.get(), uriCollageImagesLoaderProvider.get(), contentRepoProvider.get(), filesManProvider.get(), projectsRepoProvider.get(), fontsRepoProvider.get(), watermarksRepoProvider.get(), projectNumberProvider.get(), collageCollectionsProvider.get(), contentModulesProvider.get());
  }

  /**
   * Wraps the thirteen providers without calling any of them, so no dependency is created until
   * get runs.
   */
  public static ToMarkEditorVM_Factory create(Provider<Application> appProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ToMarkTemplatesRepo> templatesRepoProvider, Provider<ImageLoader> loaderProvider,
      Provider<StickerLoader> uriCollageImagesLoaderProvider,
      Provider<StickerContentRepo> contentRepoProvider, Provider<FilesManager> filesManProvider,
      Provider<TomarkProjectsRepo> projectsRepoProvider,
      Provider<FontsContentRepo> fontsRepoProvider, Provider<WatermarkRepo> watermarksRepoProvider,
      Provider<ProjectNumberProvider> projectNumberProvider,
      Provider<CollageCollectionsProvider> collageCollectionsProvider,
      Provider<ContentModulesProvider> contentModulesProvider) {
    return new ToMarkEditorVM_Factory(appProvider, savedStateHandleProvider, templatesRepoProvider, loaderProvider, uriCollageImagesLoaderProvider, contentRepoProvider, filesManProvider, projectsRepoProvider, fontsRepoProvider, watermarksRepoProvider, projectNumberProvider, collageCollectionsProvider, contentModulesProvider);
  }

  /**
   * Takes already resolved values in the same order get supplies them; arguments are positional,
   * so any reordering here, in get or in the constructor call below must be made in step.
   */
  public static ToMarkEditorVM newInstance(Application app, SavedStateHandle savedStateHandle,
      ToMarkTemplatesRepo templatesRepo, ImageLoader loader, StickerLoader uriCollageImagesLoader,
      StickerContentRepo contentRepo, FilesManager filesMan, TomarkProjectsRepo projectsRepo,
      FontsContentRepo fontsRepo, WatermarkRepo watermarksRepo,
      ProjectNumberProvider projectNumberProvider,
      CollageCollectionsProvider collageCollectionsProvider,
      ContentModulesProvider contentModulesProvider) {
    return new ToMarkEditorVM(app, savedStateHandle, templatesRepo, loader, uriCollageImagesLoader, contentRepo, filesMan, projectsRepo, fontsRepo, watermarksRepo, projectNumberProvider, collageCollectionsProvider, contentModulesProvider);
  }
}
