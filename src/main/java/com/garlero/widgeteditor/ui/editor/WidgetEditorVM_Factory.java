/*
 * Supplies dependency-free WidgetEditorVM objects to Dagger: create returns one shared factory
 * from a holder class, and each get builds a new view model through newInstance.
 */
package com.garlero.widgeteditor.ui.editor;

import dagger.internal.Factory;

public final class WidgetEditorVM_Factory implements Factory<WidgetEditorVM> {
  @Override
  public WidgetEditorVM get() {
    return newInstance();
  }

  public static WidgetEditorVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WidgetEditorVM newInstance() {
    return new WidgetEditorVM();
  }

  private static final class InstanceHolder {
    static final WidgetEditorVM_Factory INSTANCE = new WidgetEditorVM_Factory();
  }
}
