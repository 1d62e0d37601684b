/*
 * Builds ColorsVM view models from a Context and a ColorsRepo. get resolves both providers and
 * passes them to newInstance, which calls the ColorsVM constructor, so each get returns a new view
 * model.
 */
package com.ixnerex.fontly;

import android.content.Context;

import com.ixnerex.fontly.data.repo.ColorsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ColorsVM_Factory implements Factory<ColorsVM> {
  private final Provider<Context> contextProvider;

  private final Provider<ColorsRepo> contentRepoProvider;

  private ColorsVM_Factory(Provider<Context> contextProvider,
      Provider<ColorsRepo> contentRepoProvider) {
    this.contextProvider = contextProvider;
    this.contentRepoProvider = contentRepoProvider;
  }

  @Override
  public ColorsVM get() {
    return newInstance(contextProvider.get(), contentRepoProvider.get());
  }

  public static ColorsVM_Factory create(Provider<Context> contextProvider,
      Provider<ColorsRepo> contentRepoProvider) {
    return new ColorsVM_Factory(contextProvider, contentRepoProvider);
  }

  // No null check happens here, and whatever the providers returned goes straight to the
  // constructor.
  public static ColorsVM newInstance(Context context, ColorsRepo contentRepo) {
    return new ColorsVM(context, contentRepo);
  }
}
