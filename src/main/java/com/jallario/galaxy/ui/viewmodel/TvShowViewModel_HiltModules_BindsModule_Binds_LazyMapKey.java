package com.jallario.galaxy.ui.viewmodel;

/**
 * This class should only be referenced by generated code! This class provides a lazy map key for
 * use in a multi-binding.
 */
public final class TvShowViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.jallario.galaxy.ui.viewmodel.TvShowViewModel";

  /**
   * This typed field keeps TvShowViewModel referenced by this key; it is not read.
   */
  @SuppressWarnings("unused")
  static TvShowViewModel keepFieldType;
}
