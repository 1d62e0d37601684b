/*
 * Supplies BackgroundApi to Dagger by calling ApiModule.getBackgroundApi() on the stored module
 * instance. Every get() calls that method again.
 */
package com.ixnerex.backgrounds.di;

import com.ixnerex.backgrounds.data.api.BackgroundApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetBackgroundApiFactory implements Factory<BackgroundApi> {
  private final ApiModule module;

  private ApiModule_GetBackgroundApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public BackgroundApi get() {
    return getBackgroundApi(module);
  }

  public static ApiModule_GetBackgroundApiFactory create(ApiModule module) {
    return new ApiModule_GetBackgroundApiFactory(module);
  }

  public static BackgroundApi getBackgroundApi(ApiModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, so a null binding fails
    // here rather than where the API is used.
    return Preconditions.checkNotNullFromProvides(instance.getBackgroundApi());
  }
}
