package com.garlero.colorlist;

/**
 * Maps {@link ColorPickerViewModel} to its fully qualified name. The String value is used
 * rather than a {@link Class} to avoid initializing the referenced class.
 */
public final class ColorPickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the class's fully qualified name, or lookups miss after a move or rename.
   */
  public static String lazyClassKeyName = "com.garlero.colorlist.ColorPickerViewModel";

  /**
   * Keeps the type referenced so code shrinking does not remove the named class.
   */
  static ColorPickerViewModel keepFieldType;
}
