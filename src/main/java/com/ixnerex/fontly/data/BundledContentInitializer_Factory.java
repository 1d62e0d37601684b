/*
 * Creates a BundledContentInitializer from the FontsContentRepo its one provider yields. create()
 * stores the provider and get() reads it each time, so every call builds a new initializer.
 */
package com.ixnerex.fontly.data;

import com.ixnerex.fontly.core.repo.FontsContentRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BundledContentInitializer_Factory implements Factory<BundledContentInitializer> {
  private final Provider<FontsContentRepo> fontsRepoProvider;

  private BundledContentInitializer_Factory(Provider<FontsContentRepo> fontsRepoProvider) {
    this.fontsRepoProvider = fontsRepoProvider;
  }

  @Override
  public BundledContentInitializer get() {
    return newInstance(fontsRepoProvider.get());
  }

  public static BundledContentInitializer_Factory create(
      Provider<FontsContentRepo> fontsRepoProvider) {
    return new BundledContentInitializer_Factory(fontsRepoProvider);
  }

  /**
   * This is the direct construction path, also used by get(), and it takes an already obtained
   * repo instead of a provider.
   */
  public static BundledContentInitializer newInstance(FontsContentRepo fontsRepo) {
    return new BundledContentInitializer(fontsRepo);
  }
}
