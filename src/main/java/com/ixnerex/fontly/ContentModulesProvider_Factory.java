/*
 * Builds ContentModulesProvider objects from a FiltersProvider, an EffectsProvider and an
 * application Context. get resolves the three providers in that order and passes them to
 * newInstance, which calls the constructor, so every get creates a new ContentModulesProvider.
 */
package com.ixnerex.fontly;

import android.content.Context;

import com.garlero.engine.effects.EffectsProvider;
import com.garlero.engine.filters.FiltersProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContentModulesProvider_Factory implements Factory<ContentModulesProvider> {
  // Holds a Provider that yields a FiltersProvider, not a FiltersProvider itself. effectsProvider
  // below works the same way for EffectsProvider.
  private final Provider<FiltersProvider> filtersProvider;

  private final Provider<EffectsProvider> effectsProvider;

  private final Provider<Context> appContextProvider;

  private ContentModulesProvider_Factory(Provider<FiltersProvider> filtersProvider,
      Provider<EffectsProvider> effectsProvider, Provider<Context> appContextProvider) {
    this.filtersProvider = filtersProvider;
    this.effectsProvider = effectsProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ContentModulesProvider get() {
    return newInstance(filtersProvider.get(), effectsProvider.get(), appContextProvider.get());
  }

  public static ContentModulesProvider_Factory create(Provider<FiltersProvider> filtersProvider,
      Provider<EffectsProvider> effectsProvider, Provider<Context> appContextProvider) {
    return new ContentModulesProvider_Factory(filtersProvider, effectsProvider, appContextProvider);
  }

  public static ContentModulesProvider newInstance(FiltersProvider filtersProvider,
      EffectsProvider effectsProvider, Context appContext) {
    // Arguments are passed in constructor order: filters, then effects, then the application
    // context.
    return new ContentModulesProvider(filtersProvider, effectsProvider, appContext);
  }
}
