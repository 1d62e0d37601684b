/*
 * Dagger members injector for TomarkApp. It keeps one provider per injected field and, when
 * injectMembers runs, pulls a value from each and writes it straight into the application. The
 * static per-field setters let the component set a single field without an injector instance.
 */
package com.garlero.watermark;

import com.garlero.apphudbuy.apphudwrapper.CaltaliaWrapper;
import com.garlero.widgeteditor.WidgetFontsLoader;
import com.ixnerex.fontly.data.BundledContentInitializer;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

public final class TomarkApp_MembersInjector implements MembersInjector<TomarkApp> {
  /**
   * Providers are asked only when injectMembers runs, not when the injector is built.
   */
  private final Provider<CaltaliaWrapper> caltaliaWrapperProvider;

  private final Provider<BundledContentInitializer> bundledContentInitializerProvider;

  private final Provider<WidgetFontsLoader> widgetFontsLoaderProvider;

  /**
   * Private, so instances come only from create().
   */
  private TomarkApp_MembersInjector(Provider<CaltaliaWrapper> caltaliaWrapperProvider,
      Provider<BundledContentInitializer> bundledContentInitializerProvider,
      Provider<WidgetFontsLoader> widgetFontsLoaderProvider) {
    this.caltaliaWrapperProvider = caltaliaWrapperProvider;
    this.bundledContentInitializerProvider = bundledContentInitializerProvider;
    this.widgetFontsLoaderProvider = widgetFontsLoaderProvider;
  }

  /**
   * Static factory the component calls with the three bindings' providers.
   */
  public static MembersInjector<TomarkApp> create(Provider<CaltaliaWrapper> caltaliaWrapperProvider,
      Provider<BundledContentInitializer> bundledContentInitializerProvider,
      Provider<WidgetFontsLoader> widgetFontsLoaderProvider) {
    return new TomarkApp_MembersInjector(caltaliaWrapperProvider, bundledContentInitializerProvider, widgetFontsLoaderProvider);
  }

  @Override
  public void injectMembers(TomarkApp instance) {
    // Fields are set in declaration order, each from its provider's get(). Whether get() returns a
    // shared instance depends on the binding's scope.
    injectCaltaliaWrapper(instance, caltaliaWrapperProvider.get());
    injectBundledContentInitializer(instance, bundledContentInitializerProvider.get());
    injectWidgetFontsLoader(instance, widgetFontsLoaderProvider.get());
  }

  /**
   * Records the exact field this method writes, by fully qualified name.
   */
  @InjectedFieldSignature("com.garlero.watermark.TomarkApp.caltaliaWrapper")
  public static void injectCaltaliaWrapper(TomarkApp instance, CaltaliaWrapper caltaliaWrapper) {
    // Writes the lateinit field directly. Kotlin exposes that field with the property's
    // visibility, so this class can reach it.
    instance.caltaliaWrapper = caltaliaWrapper;
  }

  @InjectedFieldSignature("com.garlero.watermark.TomarkApp.bundledContentInitializer")
  public static void injectBundledContentInitializer(TomarkApp instance,
      BundledContentInitializer bundledContentInitializer) {
    // Same direct field write, for the initializer of bundled content.
    instance.bundledContentInitializer = bundledContentInitializer;
  }

  @InjectedFieldSignature("com.garlero.watermark.TomarkApp.widgetFontsLoader")
  public static void injectWidgetFontsLoader(TomarkApp instance,
      WidgetFontsLoader widgetFontsLoader) {
    // Same direct field write, for the widget fonts loader.
    instance.widgetFontsLoader = widgetFontsLoader;
  }
}
