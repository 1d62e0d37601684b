/*
 * Supplies PexelsImagesVm objects for dependency injection. create stores a Context provider and
 * an IPexelsRepo provider. Each get call asks both providers for a value and passes them to
 * newInstance, which calls the constructor. Nothing is cached, so every get returns a new view
 * model.
 */
package com.garlero.images.pexels;

import android.content.Context;

import com.garlero.images.pexels.repo.IPexelsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PexelsImagesVm_Factory implements Factory<PexelsImagesVm> {
  private final Provider<Context> contextProvider;

  private final Provider<IPexelsRepo> pexelsRepoProvider;

  private PexelsImagesVm_Factory(Provider<Context> contextProvider,
      Provider<IPexelsRepo> pexelsRepoProvider) {
    this.contextProvider = contextProvider;
    this.pexelsRepoProvider = pexelsRepoProvider;
  }

  @Override
  public PexelsImagesVm get() {
    // The context is fetched before the repository, in the same order as the constructor's
    // parameters.
    return newInstance(contextProvider.get(), pexelsRepoProvider.get());
  }

  public static PexelsImagesVm_Factory create(Provider<Context> contextProvider,
      Provider<IPexelsRepo> pexelsRepoProvider) {
    return new PexelsImagesVm_Factory(contextProvider, pexelsRepoProvider);
  }

  public static PexelsImagesVm newInstance(Context context, IPexelsRepo pexelsRepo) {
    return new PexelsImagesVm(context, pexelsRepo);
  }
}
