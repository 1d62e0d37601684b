/*
 * Supplies EffectsDao to Dagger. Each get() asks the injected EffectsDB provider for a database
 * and hands it to DbModule.getEffectsDao through the static getEffectsDao. The constructor is
 * private, so create is the only way to build the factory.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.data.db.effect.EffectsDB;
import com.ixnerex.fontly.data.db.effect.EffectsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Each get() calls DbModule.getEffectsDao again; the component's provider caches the result.
 */
public final class DbModule_GetEffectsDaoFactory implements Factory<EffectsDao> {
  private final DbModule module;

  private final Provider<EffectsDB> contentDBProvider;

  private DbModule_GetEffectsDaoFactory(DbModule module, Provider<EffectsDB> contentDBProvider) {
    this.module = module;
    this.contentDBProvider = contentDBProvider;
  }

  @Override
  public EffectsDao get() {
    return getEffectsDao(module, contentDBProvider.get());
  }

  public static DbModule_GetEffectsDaoFactory create(DbModule module, Provider<EffectsDB> contentDBProvider) {
    return new DbModule_GetEffectsDaoFactory(module, contentDBProvider);
  }

  public static EffectsDao getEffectsDao(DbModule instance, EffectsDB contentDB) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // missing DAO fails here rather than where it is later used.
    return Preconditions.checkNotNullFromProvides(instance.getEffectsDao(contentDB));
  }
}
