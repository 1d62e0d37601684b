/*
 * Supplies RateUsTrigger objects, which have no dependencies: create() hands out a single shared
 * factory from its holder, while each get() makes a new trigger through newInstance.
 */
package com.garlero.apphudbuy.rateus;

import dagger.internal.Factory;

public final class RateUsTrigger_Factory implements Factory<RateUsTrigger> {
  @Override
  public RateUsTrigger get() {
    return newInstance();
  }

  public static RateUsTrigger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RateUsTrigger newInstance() {
    return new RateUsTrigger();
  }

  private static final class InstanceHolder {
    static final RateUsTrigger_Factory INSTANCE = new RateUsTrigger_Factory();
  }
}
