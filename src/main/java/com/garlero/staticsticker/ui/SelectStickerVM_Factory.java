/*
 * Creates SelectStickerVM objects, which need no dependencies. The factory is a stateless shared
 * instance, yet each get builds a new view model.
 */
package com.garlero.staticsticker.ui;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SelectStickerVM_Factory implements Factory<SelectStickerVM> {
  @Override
  public SelectStickerVM get() {
    return newInstance();
  }

  public static SelectStickerVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectStickerVM newInstance() {
    return new SelectStickerVM();
  }

  // Loaded on the first create call, which builds the single instance.
  private static final class InstanceHolder {
    static final SelectStickerVM_Factory INSTANCE = new SelectStickerVM_Factory();
  }
}
