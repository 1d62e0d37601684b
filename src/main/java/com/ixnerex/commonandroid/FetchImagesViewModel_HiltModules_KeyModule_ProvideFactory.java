/*
 * Wraps FetchImagesViewModel_HiltModules.KeyModule.provide() as a Factory<Boolean>. create() hands
 * out a single instance that is created when the nested holder class is first loaded, and get()
 * returns the boxed true.
 */
package com.ixnerex.commonandroid;

import dagger.internal.Factory;

public final class FetchImagesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FetchImagesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FetchImagesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FetchImagesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FetchImagesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
