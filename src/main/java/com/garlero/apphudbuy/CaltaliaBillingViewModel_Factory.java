/*
 * Creates CaltaliaBillingViewModel from a wrapper and a billing config, each pulled from its own
 * provider on every get(). A new view model is therefore built on each call, using whatever
 * instances the providers return. newInstance is the plain constructor call, for use when both
 * dependencies are already in hand.
 */
package com.garlero.apphudbuy;

import com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CaltaliaBillingViewModel_Factory implements Factory<CaltaliaBillingViewModel> {
  private final Provider<CaltaliaWrapper> caltaliaWrapperProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private CaltaliaBillingViewModel_Factory(Provider<CaltaliaWrapper> caltaliaWrapperProvider,
      Provider<BillingConfig> billingConfigProvider) {
    this.caltaliaWrapperProvider = caltaliaWrapperProvider;
    this.billingConfigProvider = billingConfigProvider;
  }

  @Override
  public CaltaliaBillingViewModel get() {
    return newInstance(caltaliaWrapperProvider.get(), billingConfigProvider.get());
  }

  public static CaltaliaBillingViewModel_Factory create(
      Provider<CaltaliaWrapper> caltaliaWrapperProvider,
      Provider<BillingConfig> billingConfigProvider) {
    return new CaltaliaBillingViewModel_Factory(caltaliaWrapperProvider, billingConfigProvider);
  }

  public static CaltaliaBillingViewModel newInstance(CaltaliaWrapper caltaliaWrapper,
      BillingConfig billingConfig) {
    return new CaltaliaBillingViewModel(caltaliaWrapper, billingConfig);
  }
}
