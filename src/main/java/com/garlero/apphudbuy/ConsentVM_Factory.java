/*
 * Builds a ConsentVM around the Application taken from the provider. Each get() asks the provider
 * again and constructs a new view model, while newInstance serves callers that already hold the
 * Application.
 */
package com.garlero.apphudbuy;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConsentVM_Factory implements Factory<ConsentVM> {
  private final Provider<Application> appProvider;

  private ConsentVM_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ConsentVM get() {
    return newInstance(appProvider.get());
  }

  public static ConsentVM_Factory create(Provider<Application> appProvider) {
    return new ConsentVM_Factory(appProvider);
  }

  public static ConsentVM newInstance(Application app) {
    return new ConsentVM(app);
  }
}
