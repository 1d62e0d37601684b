/*
 * Adds RateUsVM to two maps keyed lazily by class name: BindsModule adds it under the ViewModel
 * binding, and KeyModule adds the value true. Both modules use the same key, RateUsVM.class.
 */
package com.garlero.apphudbuy.rateus;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RateUsVM_HiltModules {
  private RateUsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RateUsVM.class)
    public abstract ViewModel binds(RateUsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RateUsVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
