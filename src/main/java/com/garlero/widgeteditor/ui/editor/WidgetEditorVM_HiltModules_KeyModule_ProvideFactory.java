/*
 * Supplies KeyModule's true value to Dagger: create returns one shared factory held in a lazily
 * loaded holder class, and get boxes the result of provide, which delegates to KeyModule.provide.
 */
package com.garlero.widgeteditor.ui.editor;

import dagger.internal.Factory;

public final class WidgetEditorVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WidgetEditorVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WidgetEditorVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WidgetEditorVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new WidgetEditorVM_HiltModules_KeyModule_ProvideFactory();
  }
}
