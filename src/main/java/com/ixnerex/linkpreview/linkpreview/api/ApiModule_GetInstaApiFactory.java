/*
 * Supplies a PublicInstaAPI by calling ApiModule.getInstaApi on the module passed to create. get
 * does this on every call and caches nothing.
 */
package com.ixnerex.linkpreview.linkpreview.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetInstaApiFactory implements Factory<PublicInstaAPI> {
  private final ApiModule module;

  private ApiModule_GetInstaApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public PublicInstaAPI get() {
    return getInstaApi(module);
  }

  public static ApiModule_GetInstaApiFactory create(ApiModule module) {
    return new ApiModule_GetInstaApiFactory(module);
  }

  public static PublicInstaAPI getInstaApi(ApiModule module) {
    // A null from the module method is turned into a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(module.getInstaApi());
  }
}
