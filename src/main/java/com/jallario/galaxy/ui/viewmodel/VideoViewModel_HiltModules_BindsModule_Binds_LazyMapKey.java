package com.jallario.galaxy.ui.viewmodel;

/**
 * This class should only be referenced by generated code! This class provides a lazy map key for
 * use in a multi-binding.
 */
public final class VideoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Lookups match this string, so it must equal VideoViewModel's full class name.
   */
  public static String lazyClassKeyName = "com.jallario.galaxy.ui.viewmodel.VideoViewModel";

  @SuppressWarnings("unused")
  static VideoViewModel keepFieldType;
}
