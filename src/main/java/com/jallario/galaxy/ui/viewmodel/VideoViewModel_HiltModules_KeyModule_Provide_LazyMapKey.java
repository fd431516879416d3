package com.jallario.galaxy.ui.viewmodel;

/**
 * This class should only be referenced by generated code! This class provides a lazy map key for
 * use in a multi-binding.
 */
public final class VideoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jallario.galaxy.ui.viewmodel.VideoViewModel";

  /**
   * This typed field keeps VideoViewModel referenced by this key; it is not read.
   */
  @SuppressWarnings("unused")
  static VideoViewModel keepFieldType;
}
