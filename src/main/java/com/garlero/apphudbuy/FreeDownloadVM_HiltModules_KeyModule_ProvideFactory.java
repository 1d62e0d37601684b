/*
 * Provides the constant true for the KeyModule entry of FreeDownloadVM. create() always returns
 * the one INSTANCE built on first access to InstanceHolder, and get() boxes provide().
 */
package com.garlero.apphudbuy;

import dagger.internal.Factory;

public final class FreeDownloadVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FreeDownloadVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FreeDownloadVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FreeDownloadVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new FreeDownloadVM_HiltModules_KeyModule_ProvideFactory();
  }
}
