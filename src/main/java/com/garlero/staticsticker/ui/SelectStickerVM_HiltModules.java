/*
 * Registers SelectStickerVM in two map multibindings under one lazy class key. One entry maps the
 * key to the view model binding, and the other maps the same key to true.
 */
package com.garlero.staticsticker.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SelectStickerVM_HiltModules {
  private SelectStickerVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SelectStickerVM.class)
    public abstract ViewModel binds(SelectStickerVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant, so this entry carries no data beyond its key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SelectStickerVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
