/*
 * Registers CropImgVM with Dagger under a lazy class key. BindsModule binds it into the map of
 * ViewModels, and KeyModule puts true into a map under the same key.
 */
package com.garlero.imagecrop.nav;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CropImgVM_HiltModules {
  private CropImgVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CropImgVM.class)
    public abstract ViewModel binds(CropImgVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CropImgVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
