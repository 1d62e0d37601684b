/*
 * Registers PlaySateVM in two Dagger map multibindings under its class key. BindsModule binds the
 * instance as a ViewModel, while KeyModule adds the constant true for the same key.
 */
package com.garlero.music.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlaySateVM_HiltModules {
  private PlaySateVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlaySateVM.class)
    public abstract ViewModel binds(PlaySateVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlaySateVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
