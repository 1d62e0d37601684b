/*
 * Builds BackgroundScrollDataStore instances for Dagger. get() pulls a Context from the stored
 * provider and hands it to newInstance, so every call yields a new store.
 */
package com.ixnerex.backgrounds.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BackgroundScrollDataStore_Factory implements Factory<BackgroundScrollDataStore> {
  private final Provider<Context> contextProvider;

  private BackgroundScrollDataStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BackgroundScrollDataStore get() {
    // The context is looked up here, when an instance is requested, not when the factory is
    // created.
    return newInstance(contextProvider.get());
  }

  public static BackgroundScrollDataStore_Factory create(Provider<Context> contextProvider) {
    return new BackgroundScrollDataStore_Factory(contextProvider);
  }

  public static BackgroundScrollDataStore newInstance(Context context) {
    return new BackgroundScrollDataStore(context);
  }
}
