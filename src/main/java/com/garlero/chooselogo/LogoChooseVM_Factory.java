/*
 * Supplies LogoChooseVM objects to Dagger. create wraps a provider of Application, and each get
 * call takes an Application from it and passes it to newInstance, which runs the constructor.
 */
package com.garlero.chooselogo;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogoChooseVM_Factory implements Factory<LogoChooseVM> {
  private final Provider<Application> appProvider;

  private LogoChooseVM_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public LogoChooseVM get() {
    // Each call builds a new view model and keeps no cached copy.
    return newInstance(appProvider.get());
  }

  public static LogoChooseVM_Factory create(Provider<Application> appProvider) {
    return new LogoChooseVM_Factory(appProvider);
  }

  public static LogoChooseVM newInstance(Application app) {
    return new LogoChooseVM(app);
  }
}
