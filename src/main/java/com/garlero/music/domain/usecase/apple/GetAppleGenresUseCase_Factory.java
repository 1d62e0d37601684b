/*
 * Creates GetAppleGenresUseCase objects for Dagger. create() wraps an AppleMusicRepo provider, and
 * each get() fetches a repo from it and passes it through newInstance. Every call therefore yields
 * a new use case.
 */
package com.garlero.music.domain.usecase.apple;

import com.garlero.music.core.AppleMusicRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAppleGenresUseCase_Factory implements Factory<GetAppleGenresUseCase> {
  private final Provider<AppleMusicRepo> repoProvider;

  private GetAppleGenresUseCase_Factory(Provider<AppleMusicRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetAppleGenresUseCase get() {
    return newInstance(repoProvider.get());
  }

  public static GetAppleGenresUseCase_Factory create(Provider<AppleMusicRepo> repoProvider) {
    return new GetAppleGenresUseCase_Factory(repoProvider);
  }

  /**
   * Lets callers that already hold a repo skip the provider entirely.
   */
  public static GetAppleGenresUseCase newInstance(AppleMusicRepo repo) {
    return new GetAppleGenresUseCase(repo);
  }
}
