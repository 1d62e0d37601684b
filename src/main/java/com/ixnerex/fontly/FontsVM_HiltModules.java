/*
 * Registers FontsVM in two Dagger maps under the same lazy class key: one entry holds the constant
 * true, the other binds the injected FontsVM as a ViewModel.
 */
package com.ixnerex.fontly;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FontsVM_HiltModules {
  private FontsVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        FontsVM.class
    )
    public static boolean provide() {
      // The value is constant, so this entry conveys only its key.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        FontsVM.class
    )
    public abstract ViewModel binds(FontsVM vm);
  }
}
