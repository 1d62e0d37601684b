/*
 * Supplies MusicRepoImpl objects to dependency injection. The static create stores three
 * providers. Each get pulls a MusicDao, an IxnerexMusicApi and a Context from them and forwards
 * the values to newInstance. newInstance calls the constructor directly, so each get produces a
 * separate repository even when the providers return shared dependencies.
 */
package com.garlero.music.data;

import android.content.Context;

import com.garlero.music.data.api.IxnerexMusicApi;
import com.garlero.music.data.db.MusicDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds the music repository from a DAO, a IxnerexMusicApi and a context; all three providers are
 * read only inside get().
 */
public final class MusicRepoImpl_Factory implements Factory<MusicRepoImpl> {
  private final Provider<MusicDao> contentDaoProvider;

  private final Provider<IxnerexMusicApi> contentApiProvider;

  private final Provider<Context> contextProvider;

  /**
   * The constructor is private, so create is the only way to obtain this factory.
   */
  private MusicRepoImpl_Factory(Provider<MusicDao> contentDaoProvider,
      Provider<IxnerexMusicApi> contentApiProvider, Provider<Context> contextProvider) {
    this.contentDaoProvider = contentDaoProvider;
    this.contentApiProvider = contentApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MusicRepoImpl get() {
    // The providers are queried in the order DAO, API, context, matching the constructor's
    // parameters. If any provider throws, the repository is never constructed.
    return newInstance(contentDaoProvider.get(), contentApiProvider.get(), contextProvider.get());
  }

  public static MusicRepoImpl_Factory create(Provider<MusicDao> contentDaoProvider,
      Provider<IxnerexMusicApi> contentApiProvider, Provider<Context> contextProvider) {
    return new MusicRepoImpl_Factory(contentDaoProvider, contentApiProvider, contextProvider);
  }

  public static MusicRepoImpl newInstance(MusicDao contentDao, IxnerexMusicApi contentApi,
      Context context) {
    return new MusicRepoImpl(contentDao, contentApi, context);
  }
}
