/*
 * Supplies a LinkPreviewApi by calling ApiModule.getLinkPreviewApi on the module passed to create.
 * get does this on every call and keeps no instance.
 */
package com.ixnerex.linkpreview.linkpreview.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetLinkPreviewApiFactory implements Factory<LinkPreviewApi> {
  private final ApiModule module;

  private ApiModule_GetLinkPreviewApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public LinkPreviewApi get() {
    return getLinkPreviewApi(module);
  }

  public static ApiModule_GetLinkPreviewApiFactory create(ApiModule module) {
    return new ApiModule_GetLinkPreviewApiFactory(module);
  }

  public static LinkPreviewApi getLinkPreviewApi(ApiModule module) {
    // A null from the module method is turned into a NullPointerException here rather than being
    // returned to the caller.
    return Preconditions.checkNotNullFromProvides(module.getLinkPreviewApi());
  }
}
