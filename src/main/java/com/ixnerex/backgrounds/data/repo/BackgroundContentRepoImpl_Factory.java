/*
 * Creates BackgroundContentRepoImpl objects for Dagger from three providers: a Context, a
 * BackgroundApi and a BackgroundDao. create() wraps the providers, and get() resolves all three
 * and passes them to newInstance, which calls the constructor. Each get() therefore returns a new
 * repository and asks each provider once.
 */
package com.ixnerex.backgrounds.data.repo;

import android.content.Context;

import com.ixnerex.backgrounds.data.api.BackgroundApi;
import com.ixnerex.backgrounds.data.db.BackgroundDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackgroundContentRepoImpl_Factory implements Factory<BackgroundContentRepoImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<BackgroundApi> apiProvider;

  private final Provider<BackgroundDao> daoProvider;

  private BackgroundContentRepoImpl_Factory(Provider<Context> contextProvider,
      Provider<BackgroundApi> apiProvider, Provider<BackgroundDao> daoProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public BackgroundContentRepoImpl get() {
    // Whether the three resolved objects are shared or fresh depends on how their own providers
    // are bound.
    return newInstance(contextProvider.get(), apiProvider.get(), daoProvider.get());
  }

  public static BackgroundContentRepoImpl_Factory create(Provider<Context> contextProvider,
      Provider<BackgroundApi> apiProvider, Provider<BackgroundDao> daoProvider) {
    return new BackgroundContentRepoImpl_Factory(contextProvider, apiProvider, daoProvider);
  }

  /**
   * This can be called directly with ready objects, skipping the providers.
   */
  public static BackgroundContentRepoImpl newInstance(Context context, BackgroundApi api,
      BackgroundDao dao) {
    return new BackgroundContentRepoImpl(context, api, dao);
  }
}
