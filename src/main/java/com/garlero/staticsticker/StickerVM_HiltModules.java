/*
 * Registers StickerVM in two map multibindings that share the same lazy class key. One entry maps
 * the key to the view model binding, and the other maps the same key to true.
 */
package com.garlero.staticsticker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StickerVM_HiltModules {
  private StickerVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StickerVM.class)
    public abstract ViewModel binds(StickerVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant, so this entry carries nothing beyond its key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(StickerVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
