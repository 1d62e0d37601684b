/*
 * Supplies a YoutubeApi by calling ApiModule.getYoutubeApi on the module passed to create. get
 * does this on every call and caches nothing.
 */
package com.ixnerex.linkpreview.linkpreview.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_GetYoutubeApiFactory implements Factory<YoutubeApi> {
  private final ApiModule module;

  private ApiModule_GetYoutubeApiFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public YoutubeApi get() {
    return getYoutubeApi(module);
  }

  public static ApiModule_GetYoutubeApiFactory create(ApiModule module) {
    return new ApiModule_GetYoutubeApiFactory(module);
  }

  public static YoutubeApi getYoutubeApi(ApiModule module) {
    // A null from the module method is turned into a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(module.getYoutubeApi());
  }
}
