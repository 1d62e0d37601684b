/*
 * Exposes a StickerContentRepoImpl as the StickerContentRepo type by passing the concrete object
 * through RepoModule.getStickerRepo. Each get first resolves the implementation from its provider,
 * then asks the module for the interface-typed result. The module alone decides what is returned;
 * this class only forwards it and rejects null.
 */
package com.garlero.staticsticker.data.di;

import com.garlero.staticsticker.core.repo.StickerContentRepo;
import com.garlero.staticsticker.data.repo.StickerContentRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RepoModule_GetStickerRepoFactory implements Factory<StickerContentRepo> {
  private final RepoModule module;

  // Provider of the concrete repository; it is resolved on each get call and never in the
  // constructor.
  private final Provider<StickerContentRepoImpl> stickerContentRepoImplProvider;

  private RepoModule_GetStickerRepoFactory(RepoModule module,
      Provider<StickerContentRepoImpl> stickerContentRepoImplProvider) {
    this.module = module;
    this.stickerContentRepoImplProvider = stickerContentRepoImplProvider;
  }

  @Override
  public StickerContentRepo get() {
    return getStickerRepo(module, stickerContentRepoImplProvider.get());
  }

  public static RepoModule_GetStickerRepoFactory create(RepoModule module,
      Provider<StickerContentRepoImpl> stickerContentRepoImplProvider) {
    return new RepoModule_GetStickerRepoFactory(module, stickerContentRepoImplProvider);
  }

  // Static form for callers that already hold the implementation; only a non-null module result
  // passes checkNotNullFromProvides.
  public static StickerContentRepo getStickerRepo(RepoModule instance,
      StickerContentRepoImpl stickerContentRepoImpl) {
    return Preconditions.checkNotNullFromProvides(instance.getStickerRepo(stickerContentRepoImpl));
  }
}
