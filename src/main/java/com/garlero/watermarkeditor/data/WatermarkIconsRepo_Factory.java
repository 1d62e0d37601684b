/*
 * Supplies WatermarkIconsRepo objects to Dagger; the repo takes no dependencies, so one shared
 * factory serves every request and builds a new repo on each get().
 */
package com.garlero.watermarkeditor.data;

import dagger.internal.Factory;

public final class WatermarkIconsRepo_Factory implements Factory<WatermarkIconsRepo> {
  @Override
  public WatermarkIconsRepo get() {
    return newInstance();
  }

  public static WatermarkIconsRepo_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WatermarkIconsRepo newInstance() {
    return new WatermarkIconsRepo();
  }

  /**
   * The instance is built once, by class initialization, the first time create() touches this
   * holder.
   */
  private static final class InstanceHolder {
    static final WatermarkIconsRepo_Factory INSTANCE = new WatermarkIconsRepo_Factory();
  }
}
