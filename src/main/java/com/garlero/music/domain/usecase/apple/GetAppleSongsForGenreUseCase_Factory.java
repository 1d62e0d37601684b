/*
 * Creates GetAppleSongsForGenreUseCase objects for Dagger. create() wraps an AppleMusicRepo
 * provider, and each get() fetches a repo from it and hands it through newInstance to the
 * constructor. Every call therefore yields a new use case.
 */
package com.garlero.music.domain.usecase.apple;

import com.garlero.music.core.AppleMusicRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAppleSongsForGenreUseCase_Factory implements Factory<GetAppleSongsForGenreUseCase> {
  private final Provider<AppleMusicRepo> repoProvider;

  private GetAppleSongsForGenreUseCase_Factory(Provider<AppleMusicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetAppleSongsForGenreUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static GetAppleSongsForGenreUseCase_Factory create(Provider<AppleMusicRepo> repoProvider) {
    return new GetAppleSongsForGenreUseCase_Factory(repoProvider);
  }

  /**
   * Lets callers that already hold a repo skip the provider entirely.
   */
  public static GetAppleSongsForGenreUseCase newInstance(AppleMusicRepo repo) {
    return new GetAppleSongsForGenreUseCase(repo);
  }
}
