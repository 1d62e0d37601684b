/*
 * Registers BackgroundVm in two Hilt multibinding maps keyed lazily by its class. KeyModule marks
 * the key as present with the constant true, and BindsModule maps the same key to the view model
 * typed as ViewModel.
 */
package com.ixnerex.backgrounds.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BackgroundVm_HiltModules {
  private BackgroundVm_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BackgroundVm.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BackgroundVm.class)
    public abstract ViewModel binds(BackgroundVm vm);
  }
}
