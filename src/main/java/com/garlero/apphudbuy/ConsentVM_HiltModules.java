/*
 * Adds ConsentVM to the class-keyed ViewModel map via BindsModule and maps the same class to true
 * via KeyModule, so its key can be listed without the view model being built.
 */
package com.garlero.apphudbuy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConsentVM_HiltModules {
  private ConsentVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConsentVM.class)
    public abstract ViewModel binds(ConsentVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConsentVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
