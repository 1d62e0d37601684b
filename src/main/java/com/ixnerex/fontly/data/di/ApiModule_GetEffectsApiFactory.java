/*
 * Dagger Factory that hands out EffectsApi from ApiModule.getEffectsApi. The component builds it
 * through create(module) and calls get(), which delegates to the static getEffectsApi. That static
 * form lets a caller reach the binding without a factory instance.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.data.api.EffectsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies EffectsApi by calling the held module on every get(); this factory caches nothing.
 */
public final class ApiModule_GetEffectsApiFactory implements Factory<EffectsApi> {
  private final ApiModule module;

  private ApiModule_GetEffectsApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public EffectsApi get() {
    return getEffectsApi(module);
  }

  public static ApiModule_GetEffectsApiFactory create(ApiModule module) {
    return new ApiModule_GetEffectsApiFactory(module);
  }

  public static EffectsApi getEffectsApi(ApiModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null for this
    // non-nullable binding.
    return Preconditions.checkNotNullFromProvides(instance.getEffectsApi());
  }
}
