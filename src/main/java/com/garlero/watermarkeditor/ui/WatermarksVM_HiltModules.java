/*
 * Registers WatermarksVM with Dagger in two maps keyed by its class: BindsModule maps the key to
 * its ViewModel binding, and KeyModule adds a constant true entry under the same key.
 */
package com.garlero.watermarkeditor.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WatermarksVM_HiltModules {
  private WatermarksVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    //Expected BINDS for - public abstract ViewModel binds(WatermarksVM viewmodel);
    @Binds
    @IntoMap
    @LazyClassKey(WatermarksVM.class)
    public abstract ViewModel binds(WatermarksVM viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    //Expected PROVIDES for - provide()
    @Provides
    @IntoMap
    @LazyClassKey(WatermarksVM.class)
    public static boolean provide() {
      // The value is fixed, so only the presence of the key carries meaning.
      return true;
    }
  }
}
