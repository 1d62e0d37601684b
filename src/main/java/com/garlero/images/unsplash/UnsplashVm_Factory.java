/*
 * Builds UnsplashVm objects for dependency injection. create holds a Context provider and an
 * IUnsplashRepo provider. Each get pulls one value from each provider and passes both to
 * newInstance, which calls the constructor. No instance is kept, so each get yields a fresh view
 * model.
 */
package com.garlero.images.unsplash;

import android.content.Context;

import com.garlero.images.unsplash.repo.IUnsplashRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UnsplashVm_Factory implements Factory<UnsplashVm> {
  private final Provider<Context> contextProvider;

  private final Provider<IUnsplashRepo> unsplashRepoProvider;

  private UnsplashVm_Factory(Provider<Context> contextProvider,
      Provider<IUnsplashRepo> unsplashRepoProvider) {
    this.contextProvider = contextProvider;
    this.unsplashRepoProvider = unsplashRepoProvider;
  }

  @Override
  public UnsplashVm get() {
    // The context is read first and the repository second, matching the constructor's parameter
    // order.
    return newInstance(contextProvider.get(), unsplashRepoProvider.get());
  }

  public static UnsplashVm_Factory create(Provider<Context> contextProvider,
      Provider<IUnsplashRepo> unsplashRepoProvider) {
    return new UnsplashVm_Factory(contextProvider, unsplashRepoProvider);
  }

  public static UnsplashVm newInstance(Context context, IUnsplashRepo unsplashRepo) {
    return new UnsplashVm(context, unsplashRepo);
  }
}
