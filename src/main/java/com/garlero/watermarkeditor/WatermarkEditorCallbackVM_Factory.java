/*
 * Creates WatermarkEditorCallbackVM with its no-argument constructor. create returns a single
 * factory held in a nested holder class that is set up on first use, and every get returns a new
 * view model.
 */
package com.garlero.watermarkeditor;

import dagger.internal.Factory;

public final class WatermarkEditorCallbackVM_Factory implements Factory<WatermarkEditorCallbackVM> {
  @Override
  public WatermarkEditorCallbackVM get() {
    return newInstance();
  }

  public static WatermarkEditorCallbackVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WatermarkEditorCallbackVM newInstance() {
    return new WatermarkEditorCallbackVM();
  }

  private static final class InstanceHolder {
    static final WatermarkEditorCallbackVM_Factory INSTANCE = new WatermarkEditorCallbackVM_Factory();
  }
}
