/*
 * Declares two Dagger modules that enter UnsplashVm into maps with a lazy class key. BindsModule
 * adds the instance under ViewModel, and KeyModule adds a true value under the same key.
 */
package com.garlero.images.unsplash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UnsplashVm_HiltModules {
  private UnsplashVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UnsplashVm.class)
    public abstract ViewModel binds(UnsplashVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UnsplashVm.class)
    public static boolean provide() {
      // The value never varies, so the entry signals only through its key.
      return true;
    }
  }
}
