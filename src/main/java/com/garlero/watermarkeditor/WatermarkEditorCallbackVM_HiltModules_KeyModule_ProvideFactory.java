/*
 * Supplies the true key-module entry for WatermarkEditorCallbackVM as a Dagger factory. create
 * always returns the one instance in the nested holder, and get passes through provide to
 * KeyModule.provide().
 */
package com.garlero.watermarkeditor;

import dagger.internal.Factory;

public final class WatermarkEditorCallbackVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WatermarkEditorCallbackVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WatermarkEditorCallbackVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WatermarkEditorCallbackVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new WatermarkEditorCallbackVM_HiltModules_KeyModule_ProvideFactory();
  }
}
