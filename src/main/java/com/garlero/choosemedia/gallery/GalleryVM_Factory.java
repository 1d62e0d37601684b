/*
 * Builds GalleryVM instances for Dagger: get() asks the stored provider for a Context on each call
 * and hands it to newInstance, which calls the constructor, while create wraps a provider in a new
 * factory.
 */
package com.garlero.choosemedia.gallery;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GalleryVM_Factory implements Factory<GalleryVM> {
  private final Provider<Context> contextProvider;

  private GalleryVM_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GalleryVM get() {
    return newInstance(contextProvider.get());
  }

  public static GalleryVM_Factory create(Provider<Context> contextProvider) {
    return new GalleryVM_Factory(contextProvider);
  }

  public static GalleryVM newInstance(Context context) {
    return new GalleryVM(context);
  }
}
