/*
 * Builds StickerContentRepoImpl objects from a Context, a StickerApi and a StickerDao. create
 * stores three providers. get resolves them in the order context, api, dao and passes the values
 * to newInstance, which calls the constructor in the same order. Nothing is cached, so each get
 * yields a new repository holding whatever api and dao the providers return at that moment.
 */
package com.garlero.staticsticker.data.repo;

import android.content.Context;

import com.garlero.staticsticker.data.api.StickerApi;
import com.garlero.staticsticker.data.db.StickerDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StickerContentRepoImpl_Factory implements Factory<StickerContentRepoImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<StickerApi> apiProvider;

  private final Provider<StickerDao> daoProvider;

  private StickerContentRepoImpl_Factory(Provider<Context> contextProvider,
      Provider<StickerApi> apiProvider, Provider<StickerDao> daoProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public StickerContentRepoImpl get() {
    return newInstance(contextProvider.get(), apiProvider.get(), daoProvider.get());
  }

  public static StickerContentRepoImpl_Factory create(Provider<Context> contextProvider,
      Provider<StickerApi> apiProvider, Provider<StickerDao> daoProvider) {
    return new StickerContentRepoImpl_Factory(contextProvider, apiProvider, daoProvider);
  }

  // Usable directly when the three dependencies are already resolved; the argument order must
  // match the constructor's.
  public static StickerContentRepoImpl newInstance(Context context, StickerApi api,
      StickerDao dao) {
    return new StickerContentRepoImpl(context, api, dao);
  }
}
