/*
 * Builds TomarkProjectsVM objects for Dagger from a projects repository provider and a
 * premium-check use case provider. create stores both, get queries them in that order on every
 * call, and newInstance passes the results straight to the constructor.
 */
package com.garlero.watermark.ui.main.projects;

import com.garlero.apphudbuy.domain.IsUserPremiumUseCase;
import com.garlero.watermark.data.TomarkProjectsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TomarkProjectsVM_Factory implements Factory<TomarkProjectsVM> {
  private final Provider<TomarkProjectsRepo> projectsRepoProvider;

  private final Provider<IsUserPremiumUseCase> isUserPremiumUseCaseProvider;

  private TomarkProjectsVM_Factory(Provider<TomarkProjectsRepo> projectsRepoProvider,
      Provider<IsUserPremiumUseCase> isUserPremiumUseCaseProvider) {
    this.projectsRepoProvider = projectsRepoProvider;
    this.isUserPremiumUseCaseProvider = isUserPremiumUseCaseProvider;
  }

  @Override
  public TomarkProjectsVM get() {
    // The repository is fetched before the use case, so if the first provider throws, the second
    // is never called and no view model is built.
    return newInstance(projectsRepoProvider.get(), isUserPremiumUseCaseProvider.get());
  }

  public static TomarkProjectsVM_Factory create(
      Provider<TomarkProjectsRepo> projectsRepoProvider,
      Provider<IsUserPremiumUseCase> isUserPremiumUseCaseProvider) {
    return new TomarkProjectsVM_Factory(projectsRepoProvider, isUserPremiumUseCaseProvider);
  }

  /**
   * Can be used without providers when both values are already at hand.
   */
  public static TomarkProjectsVM newInstance(TomarkProjectsRepo projectsRepo,
      IsUserPremiumUseCase isUserPremiumUseCase) {
    return new TomarkProjectsVM(projectsRepo, isUserPremiumUseCase);
  }
}
