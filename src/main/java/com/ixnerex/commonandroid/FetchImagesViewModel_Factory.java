/*
 * Builds FetchImagesViewModel instances for Dagger from an Application provider. Each get()
 * resolves the Application and constructs a new view model through newInstance.
 */
package com.ixnerex.commonandroid;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FetchImagesViewModel_Factory implements Factory<FetchImagesViewModel> {
  private final Provider<Application> appProvider;

  private FetchImagesViewModel_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public FetchImagesViewModel get() {
    return newInstance(appProvider.get());
  }

  public static FetchImagesViewModel_Factory create(Provider<Application> appProvider) {
    return new FetchImagesViewModel_Factory(appProvider);
  }

  /**
   * This takes the Application itself, so it can be called directly with a ready Application,
   * skipping the provider.
   */
  public static FetchImagesViewModel newInstance(Application app) {
    return new FetchImagesViewModel(app);
  }
}
