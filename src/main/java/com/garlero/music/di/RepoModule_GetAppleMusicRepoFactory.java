/*
 * Dagger factory for AppleMusicRepo: get() takes an AppleRepoRepoImpl from its provider and
 * returns it through RepoModule, typed as the interface.
 */
package com.garlero.music.di;

import com.garlero.music.core.AppleMusicRepo;
import com.garlero.music.data.AppleRepoRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_GetAppleMusicRepoFactory implements Factory<AppleMusicRepo> {
  private final RepoModule module;

  private final Provider<AppleRepoRepoImpl> repoProvider;

  private RepoModule_GetAppleMusicRepoFactory(RepoModule module, Provider<AppleRepoRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public AppleMusicRepo get() {
    // Caches nothing itself: each call asks repoProvider and the module again.
    return getAppleMusicRepo(module, repoProvider.get());
  }

  public static RepoModule_GetAppleMusicRepoFactory create(RepoModule module, Provider<AppleRepoRepoImpl> repoProvider) {
    return new RepoModule_GetAppleMusicRepoFactory(module, repoProvider);
  }

  public static AppleMusicRepo getAppleMusicRepo(RepoModule instance, AppleRepoRepoImpl repo) {
    // A null repo from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.getAppleMusicRepo(repo));
  }
}
