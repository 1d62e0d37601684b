/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. create returns one shared instance, held
 * in a nested class so it is built when create first runs.
 */
package com.garlero.textedit;

import dagger.internal.Factory;

public final class TextEditVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is boxed to Boolean here.
    return provide();
  }

  public static TextEditVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TextEditVM_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TextEditVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new TextEditVM_HiltModules_KeyModule_ProvideFactory();
  }
}
