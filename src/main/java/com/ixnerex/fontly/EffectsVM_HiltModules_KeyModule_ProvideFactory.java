/*
 * Supplies the Boolean entry from KeyModule for EffectsVM. create returns one shared factory, and
 * both get and the static provide forward to KeyModule.provide, which returns true.
 */
package com.ixnerex.fontly;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class EffectsVM_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EffectsVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EffectsVM_HiltModules.KeyModule.provide();
  }

  // Lazy holder, so INSTANCE is built the first time create reaches it.
  private static final class InstanceHolder {
    static final EffectsVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new EffectsVM_HiltModules_KeyModule_ProvideFactory();
  }
}
