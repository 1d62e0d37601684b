/*
 * Registers FetchImagesViewModel in two Hilt maps under a lazy class key. KeyModule contributes
 * the constant true for that key, and BindsModule maps the same key to the view model typed as
 * ViewModel.
 */
package com.ixnerex.commonandroid;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FetchImagesViewModel_HiltModules {
  private FetchImagesViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FetchImagesViewModel.class)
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
    @LazyClassKey(FetchImagesViewModel.class)
    public abstract ViewModel binds(FetchImagesViewModel vm);
  }
}
