/*
 * Pairs TrackListVM's class name string with a static field of that type.
 */
package com.garlero.music.ui;

public final class TrackListVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.music.ui.TrackListVM";

  static TrackListVM keepFieldType;
}
