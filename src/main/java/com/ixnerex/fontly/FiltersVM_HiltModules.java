/*
 * Registers FiltersVM in two Dagger maps under the same lazy class key: one entry holds the
 * constant true, the other binds the injected FiltersVM as a ViewModel.
 */
package com.ixnerex.fontly;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FiltersVM_HiltModules {
  private FiltersVM_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        FiltersVM.class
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
        FiltersVM.class
    )
    public abstract ViewModel binds(FiltersVM vm);
  }
}
