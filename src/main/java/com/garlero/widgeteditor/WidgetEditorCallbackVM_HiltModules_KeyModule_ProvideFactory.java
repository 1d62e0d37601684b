/*
 * Supplies KeyModule's true value to Dagger: create returns one shared factory held in a lazily
 * loaded holder class, and get boxes the result of provide, which delegates to KeyModule.provide.
 */
package com.garlero.widgeteditor;

import dagger.internal.Factory;

public final class WidgetEditorCallbackVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WidgetEditorCallbackVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WidgetEditorCallbackVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WidgetEditorCallbackVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new WidgetEditorCallbackVM_HiltModules_KeyModule_ProvideFactory();
  }
}
