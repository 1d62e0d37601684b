/*
 * Holds, as a string, the class name used as the BindsModule map key.
 */
package com.garlero.music.ui.player;

public final class MusicPlayerVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.music.ui.player.MusicPlayerVM";

  static MusicPlayerVM keepFieldType;
}
