/*
 * Pairs PlaySateVM's class name string with a static field of that type.
 */
package com.garlero.music.ui;

public final class PlaySateVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.music.ui.PlaySateVM";

  static PlaySateVM keepFieldType;
}
