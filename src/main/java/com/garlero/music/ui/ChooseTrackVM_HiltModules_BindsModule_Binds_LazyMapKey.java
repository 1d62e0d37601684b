/*
 * Pairs ChooseTrackVM's class name string with a static field of that type.
 */
package com.garlero.music.ui;

public final class ChooseTrackVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.music.ui.ChooseTrackVM";

  static ChooseTrackVM keepFieldType;
}
