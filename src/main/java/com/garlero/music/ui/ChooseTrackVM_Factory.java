/*
 * Supplies ChooseTrackVM instances to Dagger from eight providers: an Android Context, the music
 * file manager, the genre, song-downloaded and custom-song-downloaded use cases, the Apple genres
 * use case, the remote config and an OkHttp client. create() wraps the providers. get() draws one
 * value from each and hands them to newInstance, which calls the view model constructor in the
 * same argument order. Nothing is cached here, so each get() builds a new view model.
 */
package com.garlero.music.ui;

import android.content.Context;

import com.garlero.music.data.MusicFilesManager;
import com.garlero.music.domain.usecase.CustomSongDownloadedUseCase;
import com.garlero.music.domain.usecase.GetGenresUseCase;
import com.garlero.music.domain.usecase.SetSongDownloadedUseCase;
import com.garlero.music.domain.usecase.apple.GetAppleGenresUseCase;
import com.garlero.remoteconfig.GarleroRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class ChooseTrackVM_Factory implements Factory<ChooseTrackVM> {
  private final Provider<Context> contextProvider;

  private final Provider<MusicFilesManager> filesManagerProvider;

  private final Provider<GetGenresUseCase> getGenresUseCaseProvider;

  private final Provider<SetSongDownloadedUseCase> songDownloadedProvider;

  private final Provider<CustomSongDownloadedUseCase> customSongDownloadedProvider;

  private final Provider<GetAppleGenresUseCase> appleGenresUseCaseProvider;

  private final Provider<GarleroRemoteConfig> remoteConfigProvider;

  private final Provider<OkHttpClient> okhttpProvider;

  /**
   * Private, so instances come only through create(). Each provider is stored unchanged and
   * queried later, not at construction.
   */
  private ChooseTrackVM_Factory(Provider<Context> contextProvider,
      Provider<MusicFilesManager> filesManagerProvider,
      Provider<GetGenresUseCase> getGenresUseCaseProvider,
      Provider<SetSongDownloadedUseCase> songDownloadedProvider,
      Provider<CustomSongDownloadedUseCase> customSongDownloadedProvider,
      Provider<GetAppleGenresUseCase> appleGenresUseCaseProvider,
      Provider<GarleroRemoteConfig> remoteConfigProvider, Provider<OkHttpClient> okhttpProvider) {
    this.contextProvider = contextProvider;
    this.filesManagerProvider = filesManagerProvider;
    this.getGenresUseCaseProvider = getGenresUseCaseProvider;
    this.songDownloadedProvider = songDownloadedProvider;
    this.customSongDownloadedProvider = customSongDownloadedProvider;
    this.appleGenresUseCaseProvider = appleGenresUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.okhttpProvider = okhttpProvider;
  }

  @Override
  public ChooseTrackVM get() {
    // Providers are queried left to right in constructor order. If one throws, the call stops
    // before the view model is built. Any scoping of a dependency is decided by its provider, not
    // by this factory.
    return newInstance(contextProvider.get(), filesManagerProvider.get(), getGenresUseCaseProvider.get(), songDownloadedProvider.get(), customSongDownloadedProvider.get(), appleGenresUseCaseProvider.get(), remoteConfigProvider.get(), okhttpProvider.get());
  }

  public static ChooseTrackVM_Factory create(Provider<Context> contextProvider,
      Provider<MusicFilesManager> filesManagerProvider,
      Provider<GetGenresUseCase> getGenresUseCaseProvider,
      Provider<SetSongDownloadedUseCase> songDownloadedProvider,
      Provider<CustomSongDownloadedUseCase> customSongDownloadedProvider,
      Provider<GetAppleGenresUseCase> appleGenresUseCaseProvider,
      Provider<GarleroRemoteConfig> remoteConfigProvider, Provider<OkHttpClient> okhttpProvider) {
    return new ChooseTrackVM_Factory(contextProvider, filesManagerProvider, getGenresUseCaseProvider, songDownloadedProvider, customSongDownloadedProvider, appleGenresUseCaseProvider, remoteConfigProvider, okhttpProvider);
  }

  /**
   * Static, so callers holding ready values rather than providers can build the view model
   * directly. The argument order must match the ChooseTrackVM constructor.
   */
  public static ChooseTrackVM newInstance(Context context, MusicFilesManager filesManager,
      GetGenresUseCase getGenresUseCase, SetSongDownloadedUseCase songDownloaded,
      CustomSongDownloadedUseCase customSongDownloaded, GetAppleGenresUseCase appleGenresUseCase,
      GarleroRemoteConfig remoteConfig, OkHttpClient okhttp) {
    return new ChooseTrackVM(context, filesManager, getGenresUseCase, songDownloaded, customSongDownloaded, appleGenresUseCase, remoteConfig, okhttp);
  }
}
