/*
 * Supplies EffectsRepo instances to Dagger from four providers, for a Context, an EffectsDao, an
 * EffectsApi and a FilesManager. create stores the providers, and get resolves each one and hands
 * the values to newInstance, which calls the EffectsRepo constructor.
 */
package com.ixnerex.fontly.data.repo;

import android.content.Context;

import com.ixnerex.fontly.data.FilesManager;
import com.ixnerex.fontly.data.api.EffectsApi;
import com.ixnerex.fontly.data.db.effect.EffectsDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EffectsRepo_Factory implements Factory<EffectsRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<EffectsDao> effectsDaoProvider;

  private final Provider<EffectsApi> effectsApiProvider;

  private final Provider<FilesManager> filesManagerProvider;

  private EffectsRepo_Factory(Provider<Context> contextProvider,
      Provider<EffectsDao> effectsDaoProvider, Provider<EffectsApi> effectsApiProvider,
      Provider<FilesManager> filesManagerProvider) {
    this.contextProvider = contextProvider;
    this.effectsDaoProvider = effectsDaoProvider;
    this.effectsApiProvider = effectsApiProvider;
    this.filesManagerProvider = filesManagerProvider;
  }

  @Override
  public EffectsRepo get() {
    // Providers are resolved left to right in constructor-argument order. A fresh EffectsRepo is
    // built on each call because no result is kept.
    return newInstance(contextProvider.get(), effectsDaoProvider.get(), effectsApiProvider.get(), filesManagerProvider.get());
  }

  public static EffectsRepo_Factory create(Provider<Context> contextProvider,
      Provider<EffectsDao> effectsDaoProvider, Provider<EffectsApi> effectsApiProvider,
      Provider<FilesManager> filesManagerProvider) {
    return new EffectsRepo_Factory(contextProvider, effectsDaoProvider, effectsApiProvider, filesManagerProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build an EffectsRepo without providers.
   * The argument order must match the EffectsRepo constructor.
   */
  public static EffectsRepo newInstance(Context context, EffectsDao effectsDao,
      EffectsApi effectsApi, FilesManager filesManager) {
    return new EffectsRepo(context, effectsDao, effectsApi, filesManager);
  }
}
