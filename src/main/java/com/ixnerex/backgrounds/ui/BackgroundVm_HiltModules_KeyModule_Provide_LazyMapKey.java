package com.ixnerex.backgrounds.ui;

public final class BackgroundVm_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the key's class so shrinking does not drop it.
  static BackgroundVm keepFieldType;

  /**
   * This must equal BackgroundVm's fully qualified name, because the lazy map is keyed by this
   * string.
   */
  public static String lazyClassKeyName = "com.ixnerex.backgrounds.ui.BackgroundVm";
}
