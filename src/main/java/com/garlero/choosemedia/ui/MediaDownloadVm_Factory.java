/*
 * Builds MediaDownloadVm instances for Dagger from three providers: one each for a Context, a
 * MediaFilesManager and an OkHttpClient. create stores the providers in a new factory, and each
 * get() call asks all three for a value and passes them to newInstance, which calls the
 * constructor.
 */
package com.garlero.choosemedia.ui;

import android.content.Context;

import com.garlero.choosemedia.data.MediaFilesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class MediaDownloadVm_Factory implements Factory<MediaDownloadVm> {
  private final Provider<Context> contextProvider;

  private final Provider<MediaFilesManager> filesManagerProvider;

  private final Provider<OkHttpClient> okhttpProvider;

  private MediaDownloadVm_Factory(Provider<Context> contextProvider,
      Provider<MediaFilesManager> filesManagerProvider, Provider<OkHttpClient> okhttpProvider) {
    this.contextProvider = contextProvider;
    this.filesManagerProvider = filesManagerProvider;
    this.okhttpProvider = okhttpProvider;
  }

  @Override
  public MediaDownloadVm get() {
    // Arguments go in constructor order, so any change to the constructor's parameters must be
    // matched both here and in newInstance.
    return newInstance(contextProvider.get(), filesManagerProvider.get(), okhttpProvider.get());
  }

  public static MediaDownloadVm_Factory create(Provider<Context> contextProvider,
      Provider<MediaFilesManager> filesManagerProvider, Provider<OkHttpClient> okhttpProvider) {
    return new MediaDownloadVm_Factory(contextProvider, filesManagerProvider, okhttpProvider);
  }

  public static MediaDownloadVm newInstance(Context context, MediaFilesManager filesManager,
      OkHttpClient okhttp) {
    return new MediaDownloadVm(context, filesManager, okhttp);
  }
}
