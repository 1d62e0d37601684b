/*
 * Registers WidgetEditorVM in two Dagger maps keyed by its class: BindsModule binds the view model
 * as a ViewModel entry, and KeyModule puts true under the same key.
 */
package com.garlero.widgeteditor.ui.editor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WidgetEditorVM_HiltModules {
  /**
   * Private, so this holder of the two modules cannot be instantiated from outside.
   */
  private WidgetEditorVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WidgetEditorVM.class)
    public abstract ViewModel binds(WidgetEditorVM vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WidgetEditorVM.class)
    public static boolean provide() {
      return true;
    }
  }
}
