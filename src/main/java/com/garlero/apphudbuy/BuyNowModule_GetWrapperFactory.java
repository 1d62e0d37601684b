/*
 * Lets the wrapper be injected as the CaltaliaWrapper interface while BuyNowModule chooses the
 * object returned. create() only stores the module and the provider, and nothing is built until
 * get() is called.
 */
package com.garlero.apphudbuy;

import com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper;
import com.garlero.apphudbuy.apphudwrapper.impl.CaltaliaWrapperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Exposes CaltaliaWrapper through BuyNowModule.getWrapper. Each get() passes it an impl fetched from
 * the provider.
 */
public final class BuyNowModule_GetWrapperFactory implements Factory<CaltaliaWrapper> {
  private final BuyNowModule module;

  private final Provider<CaltaliaWrapperImpl> implProvider;

  private BuyNowModule_GetWrapperFactory(BuyNowModule module,
      Provider<CaltaliaWrapperImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public CaltaliaWrapper get() {
    return getWrapper(module, implProvider.get());
  }

  public static BuyNowModule_GetWrapperFactory create(BuyNowModule module,
      Provider<CaltaliaWrapperImpl> implProvider) {
    return new BuyNowModule_GetWrapperFactory(module, implProvider);
  }

  public static CaltaliaWrapper getWrapper(BuyNowModule instance, CaltaliaWrapperImpl impl) {
    // Throws NullPointerException when getWrapper returns null instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(instance.getWrapper(impl));
  }
}
