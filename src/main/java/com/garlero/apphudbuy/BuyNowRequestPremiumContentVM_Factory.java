/*
 * Builds BuyNowRequestPremiumContentVM with no dependencies: every get() constructs a new view
 * model, while the factory itself is one shared object.
 */
package com.garlero.apphudbuy;

import dagger.internal.Factory;

public final class BuyNowRequestPremiumContentVM_Factory implements
    Factory<BuyNowRequestPremiumContentVM> {
  @Override
  public BuyNowRequestPremiumContentVM get() {
    return newInstance();
  }

  public static BuyNowRequestPremiumContentVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuyNowRequestPremiumContentVM newInstance() {
    return new BuyNowRequestPremiumContentVM();
  }

  /**
   * The JVM initializes this holder on first access to INSTANCE, which gives lazy, thread-safe
   * creation without locking.
   */
  private static final class InstanceHolder {
    static final BuyNowRequestPremiumContentVM_Factory INSTANCE = new BuyNowRequestPremiumContentVM_Factory();
  }
}
