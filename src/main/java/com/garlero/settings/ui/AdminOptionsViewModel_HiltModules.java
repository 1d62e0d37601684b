/*
 * Hilt modules registering the admin options view model. One binds it into a ViewModel map under a
 * lazy class key, and the other puts a true marker into a map under the same key.
 */
package com.garlero.settings.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AdminOptionsViewModel_HiltModules {
  private AdminOptionsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected view model as a plain ViewModel under its own class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AdminOptionsViewModel.class)
    public abstract ViewModel binds(AdminOptionsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdminOptionsViewModel.class)
    public static boolean provide() {
      // The value is constant; only the key's presence matters.
      return true;
    }
  }
}
