/*
 * Names ClipsViewModel by its qualified name, the string key of KeyModule's lazy map entry.
 */
package com.jallario.galaxy.ui.viewmodel;

@SuppressWarnings("ClassNameDiffersFromFileName")
public final class ClipsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ClipsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jallario.galaxy.ui.viewmodel.ClipsViewModel";
}
