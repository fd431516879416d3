package com.jallario.galaxy.ui.viewmodel;

/**
 * This class should only be referenced by generated code! This class provides a lazy map key for
 * use in a multi-binding.
 */
public final class TvShowViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Lookups match this string, so it must equal TvShowViewModel's full class name.
   */
  public static String lazyClassKeyName = "com.jallario.galaxy.ui.viewmodel.TvShowViewModel";

  @SuppressWarnings("unused")
  static TvShowViewModel keepFieldType;
}
