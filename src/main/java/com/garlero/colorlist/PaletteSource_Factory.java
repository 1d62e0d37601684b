/*
 * Builds a PaletteSource from a ColorsRepo. Each get() call asks colorsRepoProvider for a repo and
 * passes it to newInstance, which runs the constructor. Callers obtain the factory only through
 * create.
 */
package com.garlero.colorlist;

import com.ixnerex.fontly.data.repo.ColorsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaletteSource_Factory implements Factory<PaletteSource> {
  private final Provider<ColorsRepo> colorsRepoProvider;

  private PaletteSource_Factory(Provider<ColorsRepo> colorsRepoProvider) {
    this.colorsRepoProvider = colorsRepoProvider;
  }

  @Override
  public PaletteSource get() {
    return newInstance(colorsRepoProvider.get());
  }

  public static PaletteSource_Factory create(Provider<ColorsRepo> colorsRepoProvider) {
    return new PaletteSource_Factory(colorsRepoProvider);
  }

  // This method is static, so it can be called directly with an existing ColorsRepo, bypassing any
  // provider.
  public static PaletteSource newInstance(ColorsRepo colorsRepo) {
    return new PaletteSource(colorsRepo);
  }
}
