package com.garlero.apphudbuy.apphudwrapper.impl;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CaltaliaWrapperImpl_Factory implements Factory<CaltaliaWrapperImpl> {
  private final Provider<Context> contextProvider;

  private CaltaliaWrapperImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CaltaliaWrapperImpl get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Each get() resolves the context again and builds a new CaltaliaWrapperImpl; the factory keeps no
   * instance of its own.
   */
  public static CaltaliaWrapperImpl_Factory create(Provider<Context> contextProvider) {
    return new CaltaliaWrapperImpl_Factory(contextProvider);
  }

  public static CaltaliaWrapperImpl newInstance(Context context) {
    return new CaltaliaWrapperImpl(context);
  }
}
