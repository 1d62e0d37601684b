/*
 * Builds StickerVM instances from three providers: a Context, a StickerContentRepo and an
 * OkHttpClient. create only stores the providers and resolves nothing. Each get asks every
 * provider for a value, in constructor order, and passes the values to newInstance, which calls
 * the StickerVM constructor. Nothing is cached here, so two get calls produce two separate view
 * models.
 */
package com.garlero.staticsticker;

import android.content.Context;

import com.garlero.staticsticker.core.repo.StickerContentRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StickerVM_Factory implements Factory<StickerVM> {
  private final Provider<Context> contextProvider;

  private final Provider<StickerContentRepo> contentRepoProvider;

  private final Provider<OkHttpClient> okhttpProvider;

  private StickerVM_Factory(Provider<Context> contextProvider,
      Provider<StickerContentRepo> contentRepoProvider, Provider<OkHttpClient> okhttpProvider) {
    this.contextProvider = contextProvider;
    this.contentRepoProvider = contentRepoProvider;
    this.okhttpProvider = okhttpProvider;
  }

  // The providers are resolved on every call in the order context, repository, client.
  @Override
  public StickerVM get() {
    return newInstance(contextProvider.get(), contentRepoProvider.get(), okhttpProvider.get());
  }

  public static StickerVM_Factory create(Provider<Context> contextProvider,
      Provider<StickerContentRepo> contentRepoProvider, Provider<OkHttpClient> okhttpProvider) {
    return new StickerVM_Factory(contextProvider, contentRepoProvider, okhttpProvider);
  }

  // Static entry for callers that already hold the three values; its argument order matches the
  // StickerVM constructor.
  public static StickerVM newInstance(Context context, StickerContentRepo contentRepo,
      OkHttpClient okhttp) {
    return new StickerVM(context, contentRepo, okhttp);
  }
}
