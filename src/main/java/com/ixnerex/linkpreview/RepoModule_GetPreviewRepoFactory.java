/*
 * Exposes a LinkPreviewRepo through RepoModule.getPreviewRepo, which receives a
 * LinkPreviewRepoImpl obtained from a provider such as LinkPreviewRepoImpl_Factory.
 */
package com.ixnerex.linkpreview;

import com.ixnerex.linkpreview.core.repo.LinkPreviewRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_GetPreviewRepoFactory implements Factory<LinkPreviewRepo> {
  private final RepoModule module;

  private final Provider<LinkPreviewRepoImpl> repoImplProvider;

  private RepoModule_GetPreviewRepoFactory(RepoModule module,
      Provider<LinkPreviewRepoImpl> repoImplProvider) {
    this.module = module;
    this.repoImplProvider = repoImplProvider;
  }

  @Override
  public LinkPreviewRepo get() {
    // The implementation is resolved on each call before the module method runs.
    return getPreviewRepo(module, repoImplProvider.get());
  }

  public static RepoModule_GetPreviewRepoFactory create(RepoModule module,
      Provider<LinkPreviewRepoImpl> repoImplProvider) {
    return new RepoModule_GetPreviewRepoFactory(module, repoImplProvider);
  }

  public static LinkPreviewRepo getPreviewRepo(RepoModule module, LinkPreviewRepoImpl repoImpl) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so get() never hands out a null LinkPreviewRepo.
    return Preconditions.checkNotNullFromProvides(module.getPreviewRepo(repoImpl));
  }
}
