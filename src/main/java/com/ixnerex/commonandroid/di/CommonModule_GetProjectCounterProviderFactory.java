/*
 * Supplies ProjectNumberProvider by asking CommonModule.getProjectCounterProvider for one, using a
 * Context pulled from contextProvider on each get call. The static method makes the same call when
 * the caller already has a Context in hand.
 */
package com.ixnerex.commonandroid.di;

import android.content.Context;

import com.ixnerex.commonandroid.content.ProjectNumberProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CommonModule_GetProjectCounterProviderFactory implements Factory<ProjectNumberProvider> {
  private final CommonModule module;

  private final Provider<Context> contextProvider;

  private CommonModule_GetProjectCounterProviderFactory(CommonModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProjectNumberProvider get() {
    // The Context is fetched on each call and never stored, so the factory keeps no state beyond
    // its two constructor arguments.
    return getProjectCounterProvider(module, contextProvider.get());
  }

  public static CommonModule_GetProjectCounterProviderFactory create(CommonModule module,
      Provider<Context> contextProvider) {
    return new CommonModule_GetProjectCounterProviderFactory(module, contextProvider);
  }

  public static ProjectNumberProvider getProjectCounterProvider(CommonModule instance,
      Context context) {
    // A null from the module method raises a NullPointerException here and is never returned.
    return Preconditions.checkNotNullFromProvides(instance.getProjectCounterProvider(context));
  }
}
