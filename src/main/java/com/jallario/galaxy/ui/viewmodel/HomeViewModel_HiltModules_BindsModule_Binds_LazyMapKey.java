/*
 * Names HomeViewModel by its qualified name, the string key of BindsModule's lazy map entry.
 */
package com.jallario.galaxy.ui.viewmodel;

@SuppressWarnings("ClassNameDiffersFromFileName")
public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HomeViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jallario.galaxy.ui.viewmodel.HomeViewModel";
}
