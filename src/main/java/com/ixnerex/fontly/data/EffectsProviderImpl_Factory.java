/*
 * Creates an EffectsProviderImpl from an EffectsRepo and a StickerLoader held as providers.
 * create() stores both, and get() reads each provider once per call and passes the results through
 * newInstance(), so each get() builds a new object.
 */
package com.ixnerex.fontly.data;

import com.garlero.engine.scene.sticker.StickerLoader;
import com.ixnerex.fontly.data.repo.EffectsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EffectsProviderImpl_Factory implements Factory<EffectsProviderImpl> {
  private final Provider<EffectsRepo> effectsRepoProvider;

  private final Provider<StickerLoader> stickerLoaderProvider;

  private EffectsProviderImpl_Factory(Provider<EffectsRepo> effectsRepoProvider,
      Provider<StickerLoader> stickerLoaderProvider) {
    this.effectsRepoProvider = effectsRepoProvider;
    this.stickerLoaderProvider = stickerLoaderProvider;
  }

  @Override
  public EffectsProviderImpl get() {
    return newInstance(effectsRepoProvider.get(), stickerLoaderProvider.get());
  }

  public static EffectsProviderImpl_Factory create(Provider<EffectsRepo> effectsRepoProvider,
      Provider<StickerLoader> stickerLoaderProvider) {
    return new EffectsProviderImpl_Factory(effectsRepoProvider, stickerLoaderProvider);
  }

  /**
   * The argument order must match the constructor, with the repo first and the loader second,
   * which is the same order get() uses.
   */
  public static EffectsProviderImpl newInstance(EffectsRepo effectsRepo,
      StickerLoader stickerLoader) {
    return new EffectsProviderImpl(effectsRepo, stickerLoader);
  }
}
