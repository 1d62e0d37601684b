/*
 * Supplies the true key-module entry for ToMarkTemplateVM as a Dagger factory. create returns one
 * shared instance from a nested holder class, and get passes through provide to
 * KeyModule.provide().
 */
package com.garlero.watermark.ui.main.templates;

import dagger.internal.Factory;

public final class ToMarkTemplateVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ToMarkTemplateVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ToMarkTemplateVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ToMarkTemplateVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ToMarkTemplateVM_HiltModules_KeyModule_ProvideFactory();
  }
}
