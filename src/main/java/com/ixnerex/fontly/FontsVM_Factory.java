/*
 * Builds a FontsVM from a Context and a FontsContentRepo taken from two providers. get() reads
 * both and routes them through newInstance(), so injected and direct construction share one path.
 */
package com.ixnerex.fontly;

import android.content.Context;

import com.ixnerex.fontly.core.repo.FontsContentRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FontsVM_Factory implements Factory<FontsVM> {
  private final Provider<Context> contextProvider;

  private final Provider<FontsContentRepo> contentRepoProvider;

  private FontsVM_Factory(Provider<Context> contextProvider,
      Provider<FontsContentRepo> contentRepoProvider) {
    this.contextProvider = contextProvider;
    this.contentRepoProvider = contentRepoProvider;
  }

  @Override
  public FontsVM get() {
    // Both providers are read on each call and nothing is cached, so every get() yields a new
    // FontsVM.
    return newInstance(contextProvider.get(), contentRepoProvider.get());
  }

  public static FontsVM_Factory create(Provider<Context> contextProvider,
      Provider<FontsContentRepo> contentRepoProvider) {
    return new FontsVM_Factory(contextProvider, contentRepoProvider);
  }

  public static FontsVM newInstance(Context context, FontsContentRepo contentRepo) {
    return new FontsVM(context, contentRepo);
  }
}
