/*
 * Supplies MediaFilesManager objects to Dagger from a provider of Context. create stores that
 * provider, and each get takes a Context from it and builds a new manager through newInstance.
 */
package com.garlero.choosemedia.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MediaFilesManager_Factory implements Factory<MediaFilesManager> {
  private final Provider<Context> contextProvider;

  private MediaFilesManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaFilesManager get() {
    // The Context is fetched on every get call rather than once, so each manager gets whatever
    // instance the provider currently returns.
    return newInstance(contextProvider.get());
  }

  public static MediaFilesManager_Factory create(Provider<Context> contextProvider) {
    return new MediaFilesManager_Factory(contextProvider);
  }

  public static MediaFilesManager newInstance(Context context) {
    return new MediaFilesManager(context);
  }
}
