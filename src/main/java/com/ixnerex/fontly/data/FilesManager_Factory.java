/*
 * Creates a FilesManager from a Context and an OkHttpClient held as providers. Each get() reads
 * both providers and constructs a new manager through newInstance().
 */
package com.ixnerex.fontly.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class FilesManager_Factory implements Factory<FilesManager> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private FilesManager_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public FilesManager get() {
    // Whether the client is shared across managers depends on what the OkHttpClient provider
    // returns, because this factory keeps no instance itself.
    return newInstance(contextProvider.get(), okHttpClientProvider.get());
  }

  public static FilesManager_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new FilesManager_Factory(contextProvider, okHttpClientProvider);
  }

  public static FilesManager newInstance(Context context, OkHttpClient okHttpClient) {
    return new FilesManager(context, okHttpClient);
  }
}
