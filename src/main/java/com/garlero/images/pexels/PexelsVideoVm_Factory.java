/*
 * Supplies PexelsVideoVm objects for injection. create keeps a Context provider and an IPexelsRepo
 * provider. Each get reads both providers and forwards their values to newInstance, which runs the
 * constructor. As a result, every get call returns a separate view model.
 */
package com.garlero.images.pexels;

import android.content.Context;

import com.garlero.images.pexels.repo.IPexelsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PexelsVideoVm_Factory implements Factory<PexelsVideoVm> {
  private final Provider<Context> contextProvider;

  private final Provider<IPexelsRepo> pexelsRepoProvider;

  private PexelsVideoVm_Factory(Provider<Context> contextProvider,
      Provider<IPexelsRepo> pexelsRepoProvider) {
    this.contextProvider = contextProvider;
    this.pexelsRepoProvider = pexelsRepoProvider;
  }

  @Override
  public PexelsVideoVm get() {
    // The context is requested before the repository, following the constructor's parameter order.
    return newInstance(contextProvider.get(), pexelsRepoProvider.get());
  }

  public static PexelsVideoVm_Factory create(Provider<Context> contextProvider,
      Provider<IPexelsRepo> pexelsRepoProvider) {
    return new PexelsVideoVm_Factory(contextProvider, pexelsRepoProvider);
  }

  public static PexelsVideoVm newInstance(Context context, IPexelsRepo pexelsRepo) {
    return new PexelsVideoVm(context, pexelsRepo);
  }
}
