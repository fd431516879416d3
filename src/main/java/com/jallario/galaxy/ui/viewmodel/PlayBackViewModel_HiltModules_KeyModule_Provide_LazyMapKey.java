/*
 * Names PlayBackViewModel by its qualified name, the string key of KeyModule's lazy map entry.
 */
package com.jallario.galaxy.ui.viewmodel;

@SuppressWarnings("ClassNameDiffersFromFileName")
public final class PlayBackViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlayBackViewModel keepFieldType;

  public static String lazyClassKeyName = "com.jallario.galaxy.ui.viewmodel.PlayBackViewModel";
}
