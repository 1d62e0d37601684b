/*
 * Dagger factory for ShareLogoVM, which takes no dependencies. create returns one shared factory,
 * and each get builds a new view model through newInstance.
 */
package com.garlero.chooselogo.compose;

import dagger.internal.Factory;

public final class ShareLogoVM_Factory implements Factory<ShareLogoVM> {
  @Override
  public ShareLogoVM get() {
    return newInstance();
  }

  public static ShareLogoVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShareLogoVM newInstance() {
    return new ShareLogoVM();
  }

  /**
   * This holder is initialized on the first call to create.
   */
  private static final class InstanceHolder {
    static final ShareLogoVM_Factory INSTANCE = new ShareLogoVM_Factory();
  }
}
