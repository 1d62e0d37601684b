/*
 * Keeps the MediaDownloadVm class name as text for the KeyModule.provide map key.
 */
package com.garlero.choosemedia.ui;

public final class MediaDownloadVm_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.garlero.choosemedia.ui.MediaDownloadVm";

  static MediaDownloadVm keepFieldType;
}
