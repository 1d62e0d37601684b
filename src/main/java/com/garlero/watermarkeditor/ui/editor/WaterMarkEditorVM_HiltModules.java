/*
 * Registers WaterMarkEditorVM with Dagger under its class in two maps: BindsModule binds it as a
 * ViewModel, and KeyModule records a constant true for the same class key.
 */
package com.garlero.watermarkeditor.ui.editor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WaterMarkEditorVM_HiltModules {
  private WaterMarkEditorVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    //Expected BINDS for - public abstract ViewModel binds(WaterMarkEditorVM viewmodel);
    @Binds
    @IntoMap
    @LazyClassKey(WaterMarkEditorVM.class)
    public abstract ViewModel binds(WaterMarkEditorVM viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    //Expected PROVIDES for - provide()
    @Provides
    @IntoMap
    @LazyClassKey(WaterMarkEditorVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
