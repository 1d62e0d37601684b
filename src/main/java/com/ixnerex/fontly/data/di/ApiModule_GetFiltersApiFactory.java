/*
 * Dagger Factory that hands out FiltersApi from ApiModule.getFiltersApi. The component builds it
 * through create(module) and calls get(), which delegates to the static getFiltersApi. That static
 * form lets a caller reach the binding without a factory instance.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.data.api.FiltersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FiltersApi by calling the held module on every get(); this factory caches nothing.
 */
public final class ApiModule_GetFiltersApiFactory implements Factory<FiltersApi> {
  private final ApiModule module;

  private ApiModule_GetFiltersApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public FiltersApi get() {
    return getFiltersApi(module);
  }

  public static ApiModule_GetFiltersApiFactory create(ApiModule module) {
    return new ApiModule_GetFiltersApiFactory(module);
  }

  public static FiltersApi getFiltersApi(ApiModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null for this
    // non-nullable binding.
    return Preconditions.checkNotNullFromProvides(instance.getFiltersApi());
  }
}
