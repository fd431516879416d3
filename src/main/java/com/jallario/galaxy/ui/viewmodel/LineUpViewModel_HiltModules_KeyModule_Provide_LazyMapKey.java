/*
 * Names LineUpViewModel by its qualified name, the string key of KeyModule's lazy map entry.
 */
package com.jallario.galaxy.ui.viewmodel;

@SuppressWarnings("ClassNameDiffersFromFileName")
public final class LineUpViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LineUpViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jallario.galaxy.ui.viewmodel.LineUpViewModel";
}
