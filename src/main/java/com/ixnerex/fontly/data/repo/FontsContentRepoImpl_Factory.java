/*
 * Produces FontsContentRepoImpl instances for Dagger from six providers, for a Context, a
 * FontsApi, a FontsDao, a FilesManager, a CustomFontSettingsRepo and a BundledFontsConfig. The
 * constructor is private and only stores the providers, so create is the way to obtain a factory.
 * get resolves all six providers and passes the values to newInstance, which runs the
 * FontsContentRepoImpl constructor.
 */
package com.ixnerex.fontly.data.repo;

import android.content.Context;

import com.ixnerex.fontly.core.repo.BundledFontsConfig;
import com.ixnerex.fontly.data.CustomFontSettingsRepo;
import com.ixnerex.fontly.data.FilesManager;
import com.ixnerex.fontly.data.api.FontsApi;
import com.ixnerex.fontly.data.db.FontsDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FontsContentRepoImpl_Factory implements Factory<FontsContentRepoImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<FontsApi> apiProvider;

  private final Provider<FontsDao> daoProvider;

  private final Provider<FilesManager> filesManagerProvider;

  private final Provider<CustomFontSettingsRepo> customFontSettingsRepoProvider;

  private final Provider<BundledFontsConfig> bundledFontsConfigProvider;

  /**
   * Holding providers rather than values defers building the dependencies until get() is called,
   * so creating the factory does no work.
   */
  private FontsContentRepoImpl_Factory(Provider<Context> contextProvider,
      Provider<FontsApi> apiProvider, Provider<FontsDao> daoProvider,
      Provider<FilesManager> filesManagerProvider,
      Provider<CustomFontSettingsRepo> customFontSettingsRepoProvider,
      Provider<BundledFontsConfig> bundledFontsConfigProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.filesManagerProvider = filesManagerProvider;
    this.customFontSettingsRepoProvider = customFontSettingsRepoProvider;
    this.bundledFontsConfigProvider = bundledFontsConfigProvider;
  }

  @Override
  public FontsContentRepoImpl get() {
    // Each call resolves all six providers in parameter order and returns a new
    // FontsContentRepoImpl. If any provider throws, no instance is built.
    return newInstance(contextProvider.get(), apiProvider.get(), daoProvider.get(), filesManagerProvider.get(), customFontSettingsRepoProvider.get(), bundledFontsConfigProvider.get());
  }

  public static FontsContentRepoImpl_Factory create(Provider<Context> contextProvider,
      Provider<FontsApi> apiProvider, Provider<FontsDao> daoProvider,
      Provider<FilesManager> filesManagerProvider,
      Provider<CustomFontSettingsRepo> customFontSettingsRepoProvider,
      Provider<BundledFontsConfig> bundledFontsConfigProvider) {
    return new FontsContentRepoImpl_Factory(contextProvider, apiProvider, daoProvider, filesManagerProvider, customFontSettingsRepoProvider, bundledFontsConfigProvider);
  }

  /**
   * Parameter order here must track the FontsContentRepoImpl constructor exactly, and get() relies
   * on that same order when it forwards resolved values.
   */
  public static FontsContentRepoImpl newInstance(Context context, FontsApi api,
      FontsDao dao, FilesManager filesManager, CustomFontSettingsRepo customFontSettingsRepo,
      BundledFontsConfig bundledFontsConfig) {
    return new FontsContentRepoImpl(context, api, dao, filesManager, customFontSettingsRepo, bundledFontsConfig);
  }
}
