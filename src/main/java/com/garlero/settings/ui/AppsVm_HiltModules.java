/*
 * Hilt modules for AppsVm. The binds module maps its class key to the view model. The key module
 * maps the same class key to true.
 */
package com.garlero.settings.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppsVm_HiltModules {
  private AppsVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Makes AppsVm available as a ViewModel under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AppsVm.class)
    public abstract ViewModel binds(AppsVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AppsVm.class)
    public static boolean provide() {
      // A constant marker; only the class key is read.
      return true;
    }
  }
}
