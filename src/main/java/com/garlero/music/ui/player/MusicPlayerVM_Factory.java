/*
 * Builds MusicPlayerVM objects for Dagger from an Application provider and a MusicFilesManager
 * provider; create wraps both in a new factory, and newInstance calls the constructor directly
 * with values that are already resolved.
 */
package com.garlero.music.ui.player;

import android.app.Application;

import com.garlero.music.data.MusicFilesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MusicPlayerVM_Factory implements Factory<MusicPlayerVM> {
  private final Provider<Application> appProvider;

  private final Provider<MusicFilesManager> filesManProvider;

  private MusicPlayerVM_Factory(Provider<Application> appProvider,
      Provider<MusicFilesManager> filesManProvider) {
    this.appProvider = appProvider;
    this.filesManProvider = filesManProvider;
  }

  @Override
  public MusicPlayerVM get() {
    // Both providers are queried on every get call, Application first, so the dependencies are
    // resolved when a view model is built rather than when create runs.
    return newInstance(appProvider.get(), filesManProvider.get());
  }

  public static MusicPlayerVM_Factory create(Provider<Application> appProvider,
      Provider<MusicFilesManager> filesManProvider) {
    return new MusicPlayerVM_Factory(appProvider, filesManProvider);
  }

  public static MusicPlayerVM newInstance(Application app, MusicFilesManager filesMan) {
    return new MusicPlayerVM(app, filesMan);
  }
}
