/*
 * Creates a CustomFontSettingsRepo from a Context supplied by its one provider, building a new
 * repo on each get().
 */
package com.ixnerex.fontly.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomFontSettingsRepo_Factory implements Factory<CustomFontSettingsRepo> {
  private final Provider<Context> contextProvider;

  private CustomFontSettingsRepo_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomFontSettingsRepo get() {
    // The Context is fetched at call time, not at create(), so the provider is only read when a
    // repo is actually requested.
    return newInstance(contextProvider.get());
  }

  public static CustomFontSettingsRepo_Factory create(Provider<Context> contextProvider) {
    return new CustomFontSettingsRepo_Factory(contextProvider);
  }

  public static CustomFontSettingsRepo newInstance(Context context) {
    return new CustomFontSettingsRepo(context);
  }
}
