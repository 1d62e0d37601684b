/*
 * Builds ToMarkTemplateVM objects for Dagger. create only stores four providers. Each get call
 * reads one value from every provider and hands them, in constructor order, to newInstance, which
 * calls the view model's constructor.
 */
package com.garlero.watermark.ui.main.templates;

import android.app.Application;

import com.garlero.engine.scene.sticker.StickerLoader;
import com.ixnerex.fontly.core.repo.FontsContentRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ToMarkTemplateVM_Factory implements Factory<ToMarkTemplateVM> {
  private final Provider<ToMarkTemplatesRepo> templatesRepoProvider;

  private final Provider<Application> appProvider;

  private final Provider<FontsContentRepo> fontsRepoProvider;

  private final Provider<StickerLoader> uriCollageImagesLoaderProvider;

  private ToMarkTemplateVM_Factory(Provider<ToMarkTemplatesRepo> templatesRepoProvider,
      Provider<Application> appProvider, Provider<FontsContentRepo> fontsRepoProvider,
      Provider<StickerLoader> uriCollageImagesLoaderProvider) {
    this.templatesRepoProvider = templatesRepoProvider;
    this.appProvider = appProvider;
    this.fontsRepoProvider = fontsRepoProvider;
    this.uriCollageImagesLoaderProvider = uriCollageImagesLoaderProvider;
  }

  @Override
  public ToMarkTemplateVM get() {
    return newInstance(templatesRepoProvider.get(), appProvider.get(), fontsRepoProvider.get(), uriCollageImagesLoaderProvider.get());
  }

  /**
   * Nothing is resolved here; the providers are first read when get runs.
   */
  public static ToMarkTemplateVM_Factory create(
      Provider<ToMarkTemplatesRepo> templatesRepoProvider, Provider<Application> appProvider,
      Provider<FontsContentRepo> fontsRepoProvider,
      Provider<StickerLoader> uriCollageImagesLoaderProvider) {
    return new ToMarkTemplateVM_Factory(templatesRepoProvider, appProvider, fontsRepoProvider, uriCollageImagesLoaderProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build the view model without providers,
   * using the same argument order as the constructor.
   */
  public static ToMarkTemplateVM newInstance(ToMarkTemplatesRepo templatesRepo, Application app,
      FontsContentRepo fontsRepo, StickerLoader uriCollageImagesLoader) {
    return new ToMarkTemplateVM(templatesRepo, app, fontsRepo, uriCollageImagesLoader);
  }
}
