/*
 * Builds ColorsRepo objects for Dagger from three providers, for a Context, a ColorsDao and a
 * ColorsApi. create wraps the providers, get resolves them, and newInstance passes the resolved
 * values to the ColorsRepo constructor.
 */
package com.ixnerex.fontly.data.repo;

import android.content.Context;

import com.ixnerex.fontly.data.api.ColorsApi;
import com.ixnerex.fontly.data.db.colors.ColorsDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ColorsRepo_Factory implements Factory<ColorsRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<ColorsDao> colorsDaoProvider;

  private final Provider<ColorsApi> colorsApiProvider;

  private ColorsRepo_Factory(Provider<Context> contextProvider,
      Provider<ColorsDao> colorsDaoProvider, Provider<ColorsApi> colorsApiProvider) {
    this.contextProvider = contextProvider;
    this.colorsDaoProvider = colorsDaoProvider;
    this.colorsApiProvider = colorsApiProvider;
  }

  @Override
  public ColorsRepo get() {
    // Nothing is cached here, so each get() call asks all three providers again and returns a new
    // ColorsRepo. Whether the dependencies are shared between calls depends on the providers.
    return newInstance(contextProvider.get(), colorsDaoProvider.get(), colorsApiProvider.get());
  }

  public static ColorsRepo_Factory create(Provider<Context> contextProvider,
      Provider<ColorsDao> colorsDaoProvider, Provider<ColorsApi> colorsApiProvider) {
    return new ColorsRepo_Factory(contextProvider, colorsDaoProvider, colorsApiProvider);
  }

  public static ColorsRepo newInstance(Context context, ColorsDao colorsDao,
      ColorsApi colorsApi) {
    return new ColorsRepo(context, colorsDao, colorsApi);
  }
}
