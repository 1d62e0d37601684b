/*
 * Supplies the core FontsContentRepo interface from FontsContentRepoImpl. get() takes the
 * implementation from its provider and passes it to RepoModule.getFontsRepo through the static
 * getFontsRepo. The factory keeps no instance itself, so whether callers share one repository
 * depends on the provider given to create.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.core.repo.FontsContentRepo;
import com.ixnerex.fontly.data.repo.FontsContentRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls RepoModule.getFontsRepo again; the component's provider caches the result.
 */
public final class RepoModule_GetFontsRepoFactory implements Factory<FontsContentRepo> {
  private final RepoModule module;

  private final Provider<FontsContentRepoImpl> fontsRepoImplProvider;

  private RepoModule_GetFontsRepoFactory(RepoModule module, Provider<FontsContentRepoImpl> fontsRepoImplProvider) {
    this.module = module;
    this.fontsRepoImplProvider = fontsRepoImplProvider;
  }

  @Override
  public FontsContentRepo get() {
    return getFontsRepo(module, fontsRepoImplProvider.get());
  }

  public static RepoModule_GetFontsRepoFactory create(RepoModule module, Provider<FontsContentRepoImpl> fontsRepoImplProvider) {
    return new RepoModule_GetFontsRepoFactory(module, fontsRepoImplProvider);
  }

  public static FontsContentRepo getFontsRepo(RepoModule instance, FontsContentRepoImpl fontsRepoImpl) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException at this
    // point instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.getFontsRepo(fontsRepoImpl));
  }
}
