package com.ixnerex.commonandroid;

public final class FetchImagesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the key's class so shrinking does not drop it.
  static FetchImagesViewModel keepFieldType;

  /**
   * This must equal FetchImagesViewModel's fully qualified name, because the lazy map is keyed by
   * this string.
   */
  public static String lazyClassKeyName = "com.ixnerex.commonandroid.FetchImagesViewModel";
}
