/*
 * Declares two Dagger modules keyed by StickerChooseViewModel.class: BindsModule adds a
 * StickerChooseViewModel to the map of ViewModel bindings, and KeyModule adds the value true to a
 * map of booleans under that same key, marking the class as registered.
 */
package com.garlero.choosesticker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StickerChooseViewModel_HiltModules {
  private StickerChooseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StickerChooseViewModel.class)
    public abstract ViewModel binds(StickerChooseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StickerChooseViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
