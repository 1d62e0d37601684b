/*
 * Turns two providers into IsUserPremiumUseCase instances: create() wraps them in a factory whose
 * get() feeds their current values to newInstance. newInstance calls the constructor with the
 * billing config first.
 */
package com.garlero.apphudbuy.domain;

import com.garlero.apphudbuy.BillingConfig;
import com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds IsUserPremiumUseCase from the billing config and the Caltalia wrapper. Both come from
 * providers on each call.
 */
public final class IsUserPremiumUseCase_Factory implements Factory<IsUserPremiumUseCase> {
  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<CaltaliaWrapper> caltaliaWrapperProvider;

  /**
   * Private, so create() is the only way to build the factory; nothing is resolved here.
   */
  private IsUserPremiumUseCase_Factory(Provider<BillingConfig> billingConfigProvider,
      Provider<CaltaliaWrapper> caltaliaWrapperProvider) {
    this.billingConfigProvider = billingConfigProvider;
    this.caltaliaWrapperProvider = caltaliaWrapperProvider;
  }

  @Override
  public IsUserPremiumUseCase get() {
    return newInstance(billingConfigProvider.get(), caltaliaWrapperProvider.get());
  }

  public static IsUserPremiumUseCase_Factory create(
      Provider<BillingConfig> billingConfigProvider, Provider<CaltaliaWrapper> caltaliaWrapperProvider) {
    return new IsUserPremiumUseCase_Factory(billingConfigProvider, caltaliaWrapperProvider);
  }

  /**
   * Static path for callers that already hold both values; no provider is involved, and each call
   * makes a new use case.
   */
  public static IsUserPremiumUseCase newInstance(BillingConfig billingConfig,
      CaltaliaWrapper caltaliaWrapper) {
    return new IsUserPremiumUseCase(billingConfig, caltaliaWrapper);
  }
}
