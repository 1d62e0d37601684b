/*
 * Exposes the KeyModule value true as a Dagger factory. create returns one shared instance, built
 * on first use by the holder class, and every get boxes true.
 */
package com.garlero.watermark.ui.editor;

import dagger.internal.Factory;

public final class ToMarkEditorVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ToMarkEditorVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ToMarkEditorVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ToMarkEditorVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new ToMarkEditorVM_HiltModules_KeyModule_ProvideFactory();
  }
}
