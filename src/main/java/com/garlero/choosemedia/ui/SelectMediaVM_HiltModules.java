/*
 * Declares two Dagger modules keyed by SelectMediaVM.class: BindsModule adds a SelectMediaVM to
 * the map of ViewModel bindings, and KeyModule adds the value true to a map of booleans under the
 * same key, marking the class as registered.
 */
package com.garlero.choosemedia.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelectMediaVM_HiltModules {
  private SelectMediaVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SelectMediaVM.class)
    public abstract ViewModel binds(SelectMediaVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SelectMediaVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
