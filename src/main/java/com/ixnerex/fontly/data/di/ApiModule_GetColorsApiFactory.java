/*
 * Dagger Factory that hands out ColorsApi from ApiModule.getColorsApi. The component builds it
 * through create(module) and calls get(), which delegates to the static getColorsApi. That static
 * form lets a caller reach the binding without a factory instance.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.data.api.ColorsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ColorsApi by calling the held module on every get(); this factory caches nothing.
 */
public final class ApiModule_GetColorsApiFactory implements Factory<ColorsApi> {
  private final ApiModule module;

  private ApiModule_GetColorsApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public ColorsApi get() {
    return getColorsApi(module);
  }

  public static ApiModule_GetColorsApiFactory create(ApiModule module) {
    return new ApiModule_GetColorsApiFactory(module);
  }

  public static ColorsApi getColorsApi(ApiModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null for this
    // non-nullable binding.
    return Preconditions.checkNotNullFromProvides(instance.getColorsApi());
  }
}
