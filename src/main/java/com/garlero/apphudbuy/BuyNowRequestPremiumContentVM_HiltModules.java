/*
 * Registers BuyNowRequestPremiumContentVM in two maps keyed by its class. BindsModule maps the key
 * to the view model as a ViewModel, and KeyModule maps the same key to true, so the class shows up
 * among the keys without the view model being built.
 */
package com.garlero.apphudbuy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BuyNowRequestPremiumContentVM_HiltModules {
  private BuyNowRequestPremiumContentVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BuyNowRequestPremiumContentVM.class)
    public abstract ViewModel binds(BuyNowRequestPremiumContentVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BuyNowRequestPremiumContentVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
