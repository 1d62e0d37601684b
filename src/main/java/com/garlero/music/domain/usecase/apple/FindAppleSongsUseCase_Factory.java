/*
 * Creates FindAppleSongsUseCase objects for Dagger. create() wraps an AppleMusicRepo provider, and
 * each get() fetches a repo from it and passes it through newInstance. Every call therefore yields
 * a new use case.
 */
package com.garlero.music.domain.usecase.apple;

import com.garlero.music.core.AppleMusicRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FindAppleSongsUseCase_Factory implements Factory<FindAppleSongsUseCase> {
  private final Provider<AppleMusicRepo> repoProvider;

  private FindAppleSongsUseCase_Factory(Provider<AppleMusicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public FindAppleSongsUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static FindAppleSongsUseCase_Factory create(Provider<AppleMusicRepo> repoProvider) {
    return new FindAppleSongsUseCase_Factory(repoProvider);
  }

  /**
   * Lets callers that already hold a repo skip the provider entirely.
   */
  public static FindAppleSongsUseCase newInstance(AppleMusicRepo repo) {
    return new FindAppleSongsUseCase(repo);
  }
}
