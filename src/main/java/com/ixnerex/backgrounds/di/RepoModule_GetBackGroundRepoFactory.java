/*
 * Binds the BackgroundContentRepo interface for Dagger. get() obtains a BackgroundContentRepoImpl
 * from its provider and passes it through RepoModule.getBackGroundRepo, whose return value becomes
 * the interface binding. Code that asks for the interface thus receives whatever the module
 * returns for that implementation, with its context, API and DAO.
 */
package com.ixnerex.backgrounds.di;

import com.ixnerex.backgrounds.core.BackgroundContentRepo;
import com.ixnerex.backgrounds.data.repo.BackgroundContentRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_GetBackGroundRepoFactory implements Factory<BackgroundContentRepo> {
  private final RepoModule module;

  private final Provider<BackgroundContentRepoImpl> backgroundContentRepoImplProvider;

  private RepoModule_GetBackGroundRepoFactory(RepoModule module,
      Provider<BackgroundContentRepoImpl> backgroundContentRepoImplProvider) {
    this.module = module;
    this.backgroundContentRepoImplProvider = backgroundContentRepoImplProvider;
  }

  @Override
  public BackgroundContentRepo get() {
    return getBackGroundRepo(module, backgroundContentRepoImplProvider.get());
  }

  public static RepoModule_GetBackGroundRepoFactory create(RepoModule module,
      Provider<BackgroundContentRepoImpl> backgroundContentRepoImplProvider) {
    return new RepoModule_GetBackGroundRepoFactory(module, backgroundContentRepoImplProvider);
  }

  public static BackgroundContentRepo getBackGroundRepo(RepoModule instance,
      BackgroundContentRepoImpl backgroundContentRepoImpl) {
    // The null check turns a null from the module method into an immediate exception at injection
    // time.
    return Preconditions.checkNotNullFromProvides(instance.getBackGroundRepo(backgroundContentRepoImpl));
  }
}
