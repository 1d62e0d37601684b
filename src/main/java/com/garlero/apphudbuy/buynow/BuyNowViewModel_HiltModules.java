/*
 * Registers BuyNowViewModel in two class-keyed maps: BindsModule maps it to its ViewModel binding,
 * and KeyModule maps the same key to true. Both use LazyClassKey, so the keys are class names
 * rather than loaded classes.
 */
package com.garlero.apphudbuy.buynow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BuyNowViewModel_HiltModules {
  private BuyNowViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BuyNowViewModel.class)
    public abstract ViewModel binds(BuyNowViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BuyNowViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
