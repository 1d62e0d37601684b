/*
 * Supplies the engine's EffectsProvider interface from the app's EffectsProviderImpl. get()
 * obtains the implementation from its provider and passes it to RepoModule.getEffectsProvider
 * through the static getEffectsProvider. The factory keeps no instance of its own, so how often an
 * implementation is built depends on the provider given to create.
 */
package com.ixnerex.fontly.data.di;

import com.garlero.engine.effects.EffectsProvider;
import com.ixnerex.fontly.data.EffectsProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls RepoModule.getEffectsProvider again; the component's provider caches the result.
 */
public final class RepoModule_GetEffectsProviderFactory implements Factory<EffectsProvider> {
  private final RepoModule module;

  private final Provider<EffectsProviderImpl> effectsProviderProvider;

  private RepoModule_GetEffectsProviderFactory(RepoModule module, Provider<EffectsProviderImpl> effectsProviderProvider) {
    this.module = module;
    this.effectsProviderProvider = effectsProviderProvider;
  }

  @Override
  public EffectsProvider get() {
    return getEffectsProvider(module, effectsProviderProvider.get());
  }

  public static RepoModule_GetEffectsProviderFactory create(RepoModule module, Provider<EffectsProviderImpl> effectsProviderProvider) {
    return new RepoModule_GetEffectsProviderFactory(module, effectsProviderProvider);
  }

  public static EffectsProvider getEffectsProvider(RepoModule instance, EffectsProviderImpl effectsProvider) {
    // A null return from the module makes checkNotNullFromProvides throw NullPointerException, so
    // the binding fails at injection time.
    return Preconditions.checkNotNullFromProvides(instance.getEffectsProvider(effectsProvider));
  }
}
