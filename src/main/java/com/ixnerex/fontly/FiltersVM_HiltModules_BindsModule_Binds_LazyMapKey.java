package com.ixnerex.fontly;

/**
 * If FiltersVM is renamed or moved, lazyClassKeyName must change with it.
 */
public final class FiltersVM_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps the class that {@link #lazyClassKeyName} refers to by name.
   */
  static FiltersVM keepFieldType;

  /**
   * The fully qualified name of the class used as the map key.
   */
  public static String lazyClassKeyName = "com.ixnerex.fontly.FiltersVM";
}
