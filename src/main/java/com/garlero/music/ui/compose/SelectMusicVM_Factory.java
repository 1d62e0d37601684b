/*
 * Supplies Dagger with SelectMusicVM objects: create returns one shared factory, and each get call
 * builds a new view model through the no-argument constructor.
 */
package com.garlero.music.ui.compose;

import dagger.internal.Factory;

public final class SelectMusicVM_Factory implements Factory<SelectMusicVM> {
  @Override
  public SelectMusicVM get() {
    return newInstance();
  }

  public static SelectMusicVM_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectMusicVM newInstance() {
    return new SelectMusicVM();
  }

  /**
   * The holder class delays building the shared factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final SelectMusicVM_Factory INSTANCE = new SelectMusicVM_Factory();
  }
}
