/*
 * Registers FreeDownloadVM under its class key twice. BindsModule puts the view model into the
 * ViewModel map, and KeyModule puts true into a boolean map, so the key set includes this class.
 */
package com.garlero.apphudbuy;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FreeDownloadVM_HiltModules {
  private FreeDownloadVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FreeDownloadVM.class)
    public abstract ViewModel binds(FreeDownloadVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FreeDownloadVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
