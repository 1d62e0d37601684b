/*
 * Supplies KeyModule's boolean for FontsVM by delegating to KeyModule.provide().
 */
package com.ixnerex.fontly;

import dagger.internal.Factory;

public final class FontsVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FontsVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FontsVM_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the single shared factory until create() first reads
   * INSTANCE, and every create() returns that same object.
   */
  private static final class InstanceHolder {
    static final FontsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new FontsVM_HiltModules_KeyModule_ProvideFactory();
  }
}
