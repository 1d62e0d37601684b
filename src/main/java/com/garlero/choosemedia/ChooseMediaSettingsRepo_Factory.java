/*
 * Supplies ChooseMediaSettingsRepo objects to Dagger from a provider of Context. create stores
 * that provider, and each get takes a Context from it and builds a new repo through newInstance.
 */
package com.garlero.choosemedia;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChooseMediaSettingsRepo_Factory implements Factory<ChooseMediaSettingsRepo> {
  private final Provider<Context> contextProvider;

  private ChooseMediaSettingsRepo_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChooseMediaSettingsRepo get() {
    // The Context is fetched on every get call, so each repo gets whatever instance the provider
    // returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static ChooseMediaSettingsRepo_Factory create(Provider<Context> contextProvider) {
    return new ChooseMediaSettingsRepo_Factory(contextProvider);
  }

  public static ChooseMediaSettingsRepo newInstance(Context context) {
    return new ChooseMediaSettingsRepo(context);
  }
}
