/*
 * Supplies WidgetEditorCallbackVM objects to Dagger: create stores a WidgetFontsLoader provider,
 * and get asks it for a loader and passes it to newInstance, which runs the constructor.
 */
package com.garlero.widgeteditor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WidgetEditorCallbackVM_Factory implements Factory<WidgetEditorCallbackVM> {
  private final Provider<WidgetFontsLoader> widgetFontsProvider;

  private WidgetEditorCallbackVM_Factory(Provider<WidgetFontsLoader> widgetFontsProvider) {
    this.widgetFontsProvider = widgetFontsProvider;
  }

  @Override
  public WidgetEditorCallbackVM get() {
    // The provider is queried on each get, so whether view models share one loader depends on that
    // provider's binding.
    return newInstance(widgetFontsProvider.get());
  }

  public static WidgetEditorCallbackVM_Factory create(
      Provider<WidgetFontsLoader> widgetFontsProvider) {
    return new WidgetEditorCallbackVM_Factory(widgetFontsProvider);
  }

  public static WidgetEditorCallbackVM newInstance(WidgetFontsLoader widgetFonts) {
    return new WidgetEditorCallbackVM(widgetFonts);
  }
}
