/*
 * Wraps KeyModule.provide as a Dagger Factory<Boolean> for the WaterMarkEditorVM key entry; get()
 * always boxes true, and create() returns one instance held lazily in InstanceHolder.
 */
package com.garlero.watermarkeditor.ui.editor;

import dagger.internal.Factory;

public final class WaterMarkEditorVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WaterMarkEditorVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WaterMarkEditorVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WaterMarkEditorVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new WaterMarkEditorVM_HiltModules_KeyModule_ProvideFactory();
  }
}
