/*
 * Registers ColorsVM in two map multibindings, both keyed lazily by the ColorsVM class.
 * BindsModule maps that key to the ColorsVM instance as a ViewModel, and KeyModule maps the same
 * key to true.
 */
package com.ixnerex.fontly;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ColorsVM_HiltModules {
  private ColorsVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ColorsVM.class)
    public abstract ViewModel binds(ColorsVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ColorsVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
