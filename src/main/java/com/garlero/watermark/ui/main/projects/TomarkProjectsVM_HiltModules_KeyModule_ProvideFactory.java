/*
 * Exposes the KeyModule value true as a Dagger factory. create returns one shared instance, built
 * on first use by the nested holder class, and every get boxes true.
 */
package com.garlero.watermark.ui.main.projects;

import dagger.internal.Factory;

public final class TomarkProjectsVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TomarkProjectsVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TomarkProjectsVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TomarkProjectsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new TomarkProjectsVM_HiltModules_KeyModule_ProvideFactory();
  }
}
