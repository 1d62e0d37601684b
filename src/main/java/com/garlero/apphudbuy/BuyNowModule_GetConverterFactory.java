/*
 * Supplies the converter interface by handing an impl taken from a provider to
 * BuyNowModule.getConverter, so callers depend on the interface while the module decides what is
 * returned. get() fetches an impl from the provider on each call and delegates to the static
 * getConverter, which callers that already hold an impl can also use.
 */
package com.garlero.apphudbuy;

import com.garlero.apphudbuy.domain.converter.CaltaliaPaywalltoPayWallDataConverter;
import com.garlero.apphudbuy.domain.converter.impl.CaltaliaPaywalltoPaywallDataConverterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BuyNowModule_GetConverterFactory implements
    Factory<CaltaliaPaywalltoPayWallDataConverter> {
  private final BuyNowModule module;

  private final Provider<CaltaliaPaywalltoPaywallDataConverterImpl> implProvider;

  private BuyNowModule_GetConverterFactory(BuyNowModule module,
      Provider<CaltaliaPaywalltoPaywallDataConverterImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public CaltaliaPaywalltoPayWallDataConverter get() {
    return getConverter(module, implProvider.get());
  }

  public static BuyNowModule_GetConverterFactory create(BuyNowModule module,
      Provider<CaltaliaPaywalltoPaywallDataConverterImpl> implProvider) {
    return new BuyNowModule_GetConverterFactory(module, implProvider);
  }

  public static CaltaliaPaywalltoPayWallDataConverter getConverter(BuyNowModule instance,
      CaltaliaPaywalltoPaywallDataConverterImpl impl) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.getConverter(impl));
  }
}
