/*
 * Supplies an AppstoreApi by calling ApiModule.getAppstoreApi on the module passed to create. get
 * does this on every call and caches nothing.
 */
package com.ixnerex.linkpreview.linkpreview.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetAppstoreApiFactory implements Factory<AppstoreApi> {
  private final ApiModule module;

  private ApiModule_GetAppstoreApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public AppstoreApi get() {
    return getAppstoreApi(module);
  }

  public static ApiModule_GetAppstoreApiFactory create(ApiModule module) {
    return new ApiModule_GetAppstoreApiFactory(module);
  }

  public static AppstoreApi getAppstoreApi(ApiModule module) {
    // A null from the module method is turned into a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(module.getAppstoreApi());
  }
}
