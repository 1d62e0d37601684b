/*
 * Registers WatermarkEditorCallbackVM in Hilt's view model maps. BindsModule maps the class key to
 * the instance as a ViewModel, and KeyModule adds a true value under the same key, marking the
 * class as injectable through Hilt.
 */
package com.garlero.watermarkeditor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WatermarkEditorCallbackVM_HiltModules {
  private WatermarkEditorCallbackVM_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WatermarkEditorCallbackVM.class)
    public abstract ViewModel binds(WatermarkEditorCallbackVM vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WatermarkEditorCallbackVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
