/*
 * Builds BackgroundVm view models for Dagger from four providers: Context, BackgroundContentRepo,
 * OkHttpClient and BackgroundScrollDataStore. get() resolves each provider once and passes the
 * results to newInstance, which calls the constructor, so each call yields a new view model. The
 * repository is requested by its interface type, the same type that
 * RepoModule_GetBackGroundRepoFactory produces.
 */
package com.ixnerex.backgrounds.ui;

import android.content.Context;

import com.ixnerex.backgrounds.core.BackgroundContentRepo;
import com.ixnerex.backgrounds.data.BackgroundScrollDataStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class BackgroundVm_Factory implements Factory<BackgroundVm> {
  private final Provider<Context> contextProvider;

  private final Provider<BackgroundContentRepo> contentRepoProvider;

  private final Provider<OkHttpClient> okhttpProvider;

  private final Provider<BackgroundScrollDataStore> scrollDataStoreProvider;

  private BackgroundVm_Factory(Provider<Context> contextProvider,
      Provider<BackgroundContentRepo> contentRepoProvider,
      Provider<OkHttpClient> okhttpProvider,
      Provider<BackgroundScrollDataStore> scrollDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.contentRepoProvider = contentRepoProvider;
    this.okhttpProvider = okhttpProvider;
    this.scrollDataStoreProvider = scrollDataStoreProvider;
  }

  @Override
  public BackgroundVm get() {
    // Providers are resolved in constructor parameter order, and this factory caches none of them.
    // A fresh OkHttpClient or store appears per view model only if those bindings are unscoped.
    return newInstance(contextProvider.get(), contentRepoProvider.get(), okhttpProvider.get(), scrollDataStoreProvider.get());
  }

  public static BackgroundVm_Factory create(Provider<Context> contextProvider,
      Provider<BackgroundContentRepo> contentRepoProvider,
      Provider<OkHttpClient> okhttpProvider,
      Provider<BackgroundScrollDataStore> scrollDataStoreProvider) {
    return new BackgroundVm_Factory(contextProvider, contentRepoProvider, okhttpProvider, scrollDataStoreProvider);
  }

  public static BackgroundVm newInstance(Context context, BackgroundContentRepo contentRepo,
      OkHttpClient okhttp, BackgroundScrollDataStore scrollDataStore) {
    return new BackgroundVm(context, contentRepo, okhttp, scrollDataStore);
  }
}
