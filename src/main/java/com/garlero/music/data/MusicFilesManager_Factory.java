/*
 * Builds MusicFilesManager objects from a single Context provider. get reads the provider and
 * passes its value to newInstance, which calls the constructor, so each call returns a new
 * manager.
 */
package com.garlero.music.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MusicFilesManager_Factory implements Factory<MusicFilesManager> {
  private final Provider<Context> contextProvider;

  private MusicFilesManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MusicFilesManager get() {
    return newInstance(contextProvider.get());
  }

  public static MusicFilesManager_Factory create(Provider<Context> contextProvider) {
    return new MusicFilesManager_Factory(contextProvider);
  }

  /**
   * Lets callers build a manager directly from a context, without a provider.
   */
  public static MusicFilesManager newInstance(Context context) {
    return new MusicFilesManager(context);
  }
}
