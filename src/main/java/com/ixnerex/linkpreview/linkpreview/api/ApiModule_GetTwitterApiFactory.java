/*
 * Supplies a TwitterApi by calling ApiModule.getTwitterApi on the module passed to create. get
 * does this on every call and caches nothing.
 */
package com.ixnerex.linkpreview.linkpreview.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetTwitterApiFactory implements Factory<TwitterApi> {
  private final ApiModule module;

  private ApiModule_GetTwitterApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public TwitterApi get() {
    return getTwitterApi(module);
  }

  public static ApiModule_GetTwitterApiFactory create(ApiModule module) {
    return new ApiModule_GetTwitterApiFactory(module);
  }

  public static TwitterApi getTwitterApi(ApiModule module) {
    // A null from the module method is turned into a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(module.getTwitterApi());
  }
}
