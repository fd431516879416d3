/*
 * Wraps ClipsViewModel_HiltModules.KeyModule.provide() in one shared factory; get() boxes its
 * boolean result as a Boolean.
 */
package com.jallario.galaxy.ui.viewmodel;

import dagger.internal.Factory;

// Provides the map key marking ClipsViewModel as available.
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClipsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ClipsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder is initialized once, on first access, so every create() returns the same
    // instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ClipsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ClipsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClipsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
