/*
 * Builds AdminOptionImpl objects for the dependency graph. create wraps a Context provider, and
 * each get call pulls a Context from it and passes it to newInstance, so every get returns a new
 * AdminOptionImpl.
 */
package com.ixnerex.commonandroid.admin;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdminOptionImpl_Factory implements Factory<AdminOptionImpl> {
  private final Provider<Context> contextProvider;

  private AdminOptionImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdminOptionImpl get() {
    return newInstance(contextProvider.get());
  }

  public static AdminOptionImpl_Factory create(Provider<Context> contextProvider) {
    return new AdminOptionImpl_Factory(contextProvider);
  }

  // Calls the constructor directly with a Context the caller already holds, with no provider
  // involved.
  public static AdminOptionImpl newInstance(Context context) {
    return new AdminOptionImpl(context);
  }
}
