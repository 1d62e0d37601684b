/*
 * Supplies TrackListVM to Dagger from three providers: GetSongsUseCase,
 * GetAppleSongsForGenreUseCase and FindAppleSongsUseCase. create() stores the providers, and get()
 * pulls one instance from each and passes them to newInstance, which forwards them to the
 * constructor. Nothing is cached, so each get() yields a new view model.
 */
package com.garlero.music.ui;

import com.garlero.music.domain.usecase.GetSongsUseCase;
import com.garlero.music.domain.usecase.apple.FindAppleSongsUseCase;
import com.garlero.music.domain.usecase.apple.GetAppleSongsForGenreUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackListVM_Factory implements Factory<TrackListVM> {
  private final Provider<GetSongsUseCase> getSongsProvider;

  private final Provider<GetAppleSongsForGenreUseCase> getAppleSongsForGenreUseCaseProvider;

  private final Provider<FindAppleSongsUseCase> findAppleSongsUseCaseProvider;

  private TrackListVM_Factory(Provider<GetSongsUseCase> getSongsProvider,
      Provider<GetAppleSongsForGenreUseCase> getAppleSongsForGenreUseCaseProvider,
      Provider<FindAppleSongsUseCase> findAppleSongsUseCaseProvider) {
    this.getSongsProvider = getSongsProvider;
    this.getAppleSongsForGenreUseCaseProvider = getAppleSongsForGenreUseCaseProvider;
    this.findAppleSongsUseCaseProvider = findAppleSongsUseCaseProvider;
  }

  @Override
  public TrackListVM get() {
    // Providers are read in constructor order, and a failure in any of them aborts before
    // TrackListVM is created.
    return newInstance(getSongsProvider.get(), getAppleSongsForGenreUseCaseProvider.get(), findAppleSongsUseCaseProvider.get());
  }

  public static TrackListVM_Factory create(Provider<GetSongsUseCase> getSongsProvider,
      Provider<GetAppleSongsForGenreUseCase> getAppleSongsForGenreUseCaseProvider,
      Provider<FindAppleSongsUseCase> findAppleSongsUseCaseProvider) {
    return new TrackListVM_Factory(getSongsProvider, getAppleSongsForGenreUseCaseProvider, findAppleSongsUseCaseProvider);
  }

  /**
   * Static entry for callers that already hold the three use cases. The argument order must match
   * the TrackListVM constructor.
   */
  public static TrackListVM newInstance(GetSongsUseCase getSongs,
      GetAppleSongsForGenreUseCase getAppleSongsForGenreUseCase,
      FindAppleSongsUseCase findAppleSongsUseCase) {
    return new TrackListVM(getSongs, getAppleSongsForGenreUseCase, findAppleSongsUseCase);
  }
}
