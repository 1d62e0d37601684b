/*
 * Supplies WidgetFontsLoader objects to Dagger from two providers, a Context and a
 * FontsContentRepo, stored in the order create receives them. Each get pulls one value from each
 * provider and hands both to newInstance, which calls the loader's constructor with the context
 * first and the repository second.
 */
package com.garlero.widgeteditor;

import android.content.Context;

import com.ixnerex.fontly.core.repo.FontsContentRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WidgetFontsLoader_Factory implements Factory<WidgetFontsLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<FontsContentRepo> fontsRepoProvider;

  /**
   * Private, so instances come from create.
   */
  private WidgetFontsLoader_Factory(Provider<Context> contextProvider,
      Provider<FontsContentRepo> fontsRepoProvider) {
    this.contextProvider = contextProvider;
    this.fontsRepoProvider = fontsRepoProvider;
  }

  @Override
  public WidgetFontsLoader get() {
    return newInstance(contextProvider.get(), fontsRepoProvider.get());
  }

  public static WidgetFontsLoader_Factory create(Provider<Context> contextProvider,
      Provider<FontsContentRepo> fontsRepoProvider) {
    return new WidgetFontsLoader_Factory(contextProvider, fontsRepoProvider);
  }

  public static WidgetFontsLoader newInstance(Context context, FontsContentRepo fontsRepo) {
    return new WidgetFontsLoader(context, fontsRepo);
  }
}
