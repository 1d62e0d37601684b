/*
 * Builds BuyNowViewModel objects from six dependencies, each held as a Provider. get() resolves
 * every provider at call time and passes the results in constructor order to newInstance, which
 * calls the constructor directly. create() is the only way to obtain a factory, since the
 * constructor is private. Nothing is cached here, so two get() calls give two distinct view
 * models.
 */
package com.garlero.apphudbuy.buynow;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.garlero.apphudbuy.BillingConfig;
import com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper;
import com.garlero.apphudbuy.buynow.promo.BuyNowPromoStore;
import com.garlero.apphudbuy.domain.converter.CaltaliaPaywalltoPayWallDataConverter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BuyNowViewModel_Factory implements Factory<BuyNowViewModel> {
  /**
   * Supplies the Context that the view model constructor receives as its first argument, named app
   * there.
   */
  private final Provider<Context> appProvider;

  private final Provider<CaltaliaWrapper> caltaliaWrapperProvider;

  private final Provider<CaltaliaPaywalltoPayWallDataConverter> converterProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<BuyNowPromoStore> promoStoreProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private so that create() is the single entry point; it only stores the providers and resolves
   * none of them.
   */
  private BuyNowViewModel_Factory(Provider<Context> appProvider,
      Provider<CaltaliaWrapper> caltaliaWrapperProvider,
      Provider<CaltaliaPaywalltoPayWallDataConverter> converterProvider,
      Provider<BillingConfig> billingConfigProvider, Provider<BuyNowPromoStore> promoStoreProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.appProvider = appProvider;
    this.caltaliaWrapperProvider = caltaliaWrapperProvider;
    this.converterProvider = converterProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.promoStoreProvider = promoStoreProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public BuyNowViewModel get() {
    // Providers are resolved on every call, in this argument order; whether they return shared
    // objects depends on how each one is bound.
    return newInstance(appProvider.get(), caltaliaWrapperProvider.get(), converterProvider.get(), billingConfigProvider.get(), promoStoreProvider.get(), savedStateHandleProvider.get());
  }

  public static BuyNowViewModel_Factory create(Provider<Context> appProvider,
      Provider<CaltaliaWrapper> caltaliaWrapperProvider,
      Provider<CaltaliaPaywalltoPayWallDataConverter> converterProvider,
      Provider<BillingConfig> billingConfigProvider, Provider<BuyNowPromoStore> promoStoreProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new BuyNowViewModel_Factory(appProvider, caltaliaWrapperProvider, converterProvider, billingConfigProvider, promoStoreProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold all six values skip the providers; the argument order must
   * match the BuyNowViewModel constructor.
   */
  public static BuyNowViewModel newInstance(Context app, CaltaliaWrapper caltaliaWrapper,
      CaltaliaPaywalltoPayWallDataConverter converter, BillingConfig billingConfig,
      BuyNowPromoStore promoStore, SavedStateHandle savedStateHandle) {
    return new BuyNowViewModel(app, caltaliaWrapper, converter, billingConfig, promoStore, savedStateHandle);
  }
}
