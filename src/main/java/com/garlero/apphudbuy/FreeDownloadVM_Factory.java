/*
 * Builds a FreeDownloadVM from an Application and a FreeFeatureUsageConfig, each fetched from its
 * provider on every get(), so each call yields a new view model. The config comes through the
 * field adsConfigProvider and is passed on as the second constructor argument.
 */
package com.garlero.apphudbuy;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FreeDownloadVM_Factory implements Factory<FreeDownloadVM> {
  private final Provider<Application> appProvider;

  private final Provider<FreeFeatureUsageConfig> adsConfigProvider;

  private FreeDownloadVM_Factory(Provider<Application> appProvider,
      Provider<FreeFeatureUsageConfig> adsConfigProvider) {
    this.appProvider = appProvider;
    this.adsConfigProvider = adsConfigProvider;
  }

  @Override
  public FreeDownloadVM get() {
    return newInstance(appProvider.get(), adsConfigProvider.get());
  }

  public static FreeDownloadVM_Factory create(Provider<Application> appProvider,
      Provider<FreeFeatureUsageConfig> adsConfigProvider) {
    return new FreeDownloadVM_Factory(appProvider, adsConfigProvider);
  }

  public static FreeDownloadVM newInstance(Application app, FreeFeatureUsageConfig adsConfig) {
    return new FreeDownloadVM(app, adsConfig);
  }
}
