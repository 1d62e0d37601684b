/*
 * Builds PlaySateVM for Dagger from a single Context provider. create() stores the provider, and
 * each get() fetches a Context and passes it through newInstance to the constructor, giving a new
 * view model per call.
 */
package com.garlero.music.ui;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlaySateVM_Factory implements Factory<PlaySateVM> {
  private final Provider<Context> contextProvider;

  private PlaySateVM_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlaySateVM get() {
    return newInstance(contextProvider.get());
  }

  public static PlaySateVM_Factory create(Provider<Context> contextProvider) {
    return new PlaySateVM_Factory(contextProvider);
  }

  public static PlaySateVM newInstance(Context context) {
    return new PlaySateVM(context);
  }
}
