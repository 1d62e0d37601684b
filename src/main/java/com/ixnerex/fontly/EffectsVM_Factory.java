/*
 * Builds EffectsVM view models. get fetches a Context and an EffectsRepo from their providers and
 * passes both to newInstance, which calls the EffectsVM constructor, giving a new instance per
 * call.
 */
package com.ixnerex.fontly;

import android.content.Context;

import com.ixnerex.fontly.data.repo.EffectsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EffectsVM_Factory implements Factory<EffectsVM> {
  private final Provider<Context> contextProvider;

  private final Provider<EffectsRepo> effectRepoProvider;

  private EffectsVM_Factory(Provider<Context> contextProvider,
      Provider<EffectsRepo> effectRepoProvider) {
    this.contextProvider = contextProvider;
    this.effectRepoProvider = effectRepoProvider;
  }

  @Override
  public EffectsVM get() {
    // The Context is resolved before the repo, and both are fetched again on every call with
    // nothing cached in this factory.
    return newInstance(contextProvider.get(), effectRepoProvider.get());
  }

  public static EffectsVM_Factory create(Provider<Context> contextProvider,
      Provider<EffectsRepo> effectRepoProvider) {
    return new EffectsVM_Factory(contextProvider, effectRepoProvider);
  }

  public static EffectsVM newInstance(Context context, EffectsRepo effectRepo) {
    return new EffectsVM(context, effectRepo);
  }
}
