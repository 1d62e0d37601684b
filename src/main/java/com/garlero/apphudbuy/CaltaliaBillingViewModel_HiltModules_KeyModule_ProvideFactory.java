/*
 * Serves the constant true that KeyModule maps to CaltaliaBillingViewModel. create() returns a
 * single factory built lazily in InstanceHolder, and get() boxes the value to Boolean.
 */
package com.garlero.apphudbuy;

import dagger.internal.Factory;

public final class CaltaliaBillingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CaltaliaBillingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CaltaliaBillingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CaltaliaBillingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaltaliaBillingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
