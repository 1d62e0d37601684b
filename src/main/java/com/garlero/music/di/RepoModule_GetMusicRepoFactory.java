/*
 * Dagger factory for IxnerexMusicRepo: get() takes a MusicRepoImpl from its provider and returns
 * it through RepoModule, typed as the interface.
 */
package com.garlero.music.di;

import com.garlero.music.core.IxnerexMusicRepo;
import com.garlero.music.data.MusicRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepoModule_GetMusicRepoFactory implements Factory<IxnerexMusicRepo> {
  private final RepoModule module;

  private final Provider<MusicRepoImpl> repoProvider;

  private RepoModule_GetMusicRepoFactory(RepoModule module, Provider<MusicRepoImpl> repoProvider) {
    this.module = module;
    this.repoProvider = repoProvider;
  }

  @Override
  public IxnerexMusicRepo get() {
    // Caches nothing itself: each call asks repoProvider and the module again.
    return getMusicRepo(module, repoProvider.get());
  }

  public static RepoModule_GetMusicRepoFactory create(RepoModule module, Provider<MusicRepoImpl> repoProvider) {
    return new RepoModule_GetMusicRepoFactory(module, repoProvider);
  }

  public static IxnerexMusicRepo getMusicRepo(RepoModule instance, MusicRepoImpl repo) {
    // A null repo from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.getMusicRepo(repo));
  }
}
