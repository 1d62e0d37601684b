/*
 * Builds RateUsVM from an Application provider and a RateUsTrigger provider. get() resolves both
 * on each call and passes them, application first, to newInstance, which constructs a new view
 * model every time.
 */
package com.garlero.apphudbuy.rateus;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RateUsVM_Factory implements Factory<RateUsVM> {
  private final Provider<Application> appProvider;

  /**
   * Whether view models share the trigger depends on how this provider is bound; nothing here
   * caches it.
   */
  private final Provider<RateUsTrigger> rateUsTriggerProvider;

  private RateUsVM_Factory(Provider<Application> appProvider,
      Provider<RateUsTrigger> rateUsTriggerProvider) {
    this.appProvider = appProvider;
    this.rateUsTriggerProvider = rateUsTriggerProvider;
  }

  @Override
  public RateUsVM get() {
    return newInstance(appProvider.get(), rateUsTriggerProvider.get());
  }

  public static RateUsVM_Factory create(Provider<Application> appProvider,
      Provider<RateUsTrigger> rateUsTriggerProvider) {
    return new RateUsVM_Factory(appProvider, rateUsTriggerProvider);
  }

  public static RateUsVM newInstance(Application app, RateUsTrigger rateUsTrigger) {
    return new RateUsVM(app, rateUsTrigger);
  }
}
