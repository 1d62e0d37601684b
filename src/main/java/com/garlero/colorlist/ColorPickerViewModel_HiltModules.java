/*
 * Declares two Dagger modules under the same lazy class key. BindsModule places
 * ColorPickerViewModel into a map of ViewModel, and KeyModule places true into a map of Boolean,
 * marking that key as present.
 */
package com.garlero.colorlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ColorPickerViewModel_HiltModules {
  private ColorPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ColorPickerViewModel.class)
    public abstract ViewModel binds(ColorPickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ColorPickerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
