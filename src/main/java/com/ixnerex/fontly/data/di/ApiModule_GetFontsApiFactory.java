/*
 * Dagger Factory that hands out FontsApi from ApiModule.getFontsApi. The component builds it
 * through create(module) and calls get(), which delegates to the static getFontsApi. That static
 * form lets a caller reach the binding without a factory instance.
 */
package com.ixnerex.fontly.data.di;

import com.ixnerex.fontly.data.api.FontsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FontsApi by calling the held module on every get(); this factory caches nothing.
 */
public final class ApiModule_GetFontsApiFactory implements Factory<FontsApi> {
  private final ApiModule module;

  private ApiModule_GetFontsApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public FontsApi get() {
    return getFontsApi(module);
  }

  public static ApiModule_GetFontsApiFactory create(ApiModule module) {
    return new ApiModule_GetFontsApiFactory(module);
  }

  public static FontsApi getFontsApi(ApiModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null for this
    // binding.
    return Preconditions.checkNotNullFromProvides(instance.getFontsApi());
  }
}
