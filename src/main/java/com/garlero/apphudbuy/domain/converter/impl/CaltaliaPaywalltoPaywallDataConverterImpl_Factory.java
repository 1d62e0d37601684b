/*
 * Produces CaltaliaPaywalltoPaywallDataConverterImpl objects, which need no arguments. create()
 * always returns the one shared factory, but each get() still calls newInstance and constructs a
 * fresh converter.
 */
package com.garlero.apphudbuy.domain.converter.impl;

import dagger.internal.Factory;

public final class CaltaliaPaywalltoPaywallDataConverterImpl_Factory implements Factory<CaltaliaPaywalltoPaywallDataConverterImpl> {
  @Override
  public CaltaliaPaywalltoPaywallDataConverterImpl get() {
    return newInstance();
  }

  public static CaltaliaPaywalltoPaywallDataConverterImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CaltaliaPaywalltoPaywallDataConverterImpl newInstance() {
    return new CaltaliaPaywalltoPaywallDataConverterImpl();
  }

  /**
   * Lazy holder: the factory is built when create() first touches this class.
   */
  private static final class InstanceHolder {
    static final CaltaliaPaywalltoPaywallDataConverterImpl_Factory INSTANCE = new CaltaliaPaywalltoPaywallDataConverterImpl_Factory();
  }
}
