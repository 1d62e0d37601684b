/*
 * Declares two Dagger modules that register LogoChooseVM in multibound maps under a LazyClassKey
 * for its class. KeyModule adds a true flag, and BindsModule maps the same key to the view model,
 * exposed as a ViewModel.
 */
package com.garlero.chooselogo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LogoChooseVM_HiltModules {
  private LogoChooseVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(LogoChooseVM.class)
    @Provides
    @IntoMap
    public static boolean provide() {
      // The value is a constant, so the key on this entry carries the information.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LogoChooseVM.class)
    public abstract ViewModel binds(LogoChooseVM vm);
  }
}
