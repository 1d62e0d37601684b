/*
 * Supplies AppleRepoRepoImpl objects for injection. create keeps an AppleApi provider and a
 * Context provider. Each get pulls one value from each provider and hands them to newInstance,
 * which runs the constructor. Because nothing is cached, every get builds a separate repository
 * object.
 */
package com.garlero.music.data;

import android.content.Context;

import com.garlero.music.data.api.AppleApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppleRepoRepoImpl_Factory implements Factory<AppleRepoRepoImpl> {
  private final Provider<AppleApi> contentApiProvider;

  private final Provider<Context> contextProvider;

  private AppleRepoRepoImpl_Factory(Provider<AppleApi> contentApiProvider,
      Provider<Context> contextProvider) {
    this.contentApiProvider = contentApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppleRepoRepoImpl get() {
    // The API is requested before the context, in the constructor's parameter order.
    return newInstance(contentApiProvider.get(), contextProvider.get());
  }

  public static AppleRepoRepoImpl_Factory create(Provider<AppleApi> contentApiProvider,
      Provider<Context> contextProvider) {
    return new AppleRepoRepoImpl_Factory(contentApiProvider, contextProvider);
  }

  public static AppleRepoRepoImpl newInstance(AppleApi contentApi, Context context) {
    return new AppleRepoRepoImpl(contentApi, context);
  }
}
