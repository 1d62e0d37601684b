/*
 * Builds SelectMediaVM instances for Dagger without dependencies: create returns one shared
 * factory held in a lazily loaded nested class, and each get() constructs a new SelectMediaVM.
 */
package com.garlero.choosemedia.ui;

import dagger.internal.Factory;

public final class SelectMediaVM_Factory implements Factory<SelectMediaVM> {
  @Override
  public SelectMediaVM get() {
    return newInstance();
  }

  public static SelectMediaVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectMediaVM newInstance() {
    return new SelectMediaVM();
  }

  private static final class InstanceHolder {
    static final SelectMediaVM_Factory INSTANCE = new SelectMediaVM_Factory();
  }
}
