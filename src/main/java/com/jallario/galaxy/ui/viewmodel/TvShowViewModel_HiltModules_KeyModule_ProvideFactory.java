/*
 * Dagger factory that supplies the Boolean key-set marker for TvShowViewModel, with each get()
 * delegating to the static provide() and KeyModule. It holds no state, so create() returns one
 * shared instance.
 */
package com.jallario.galaxy.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TvShowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TvShowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TvShowViewModel_HiltModules.KeyModule.provide();
  }

  // The holder defers creating the shared instance until create() first loads it, and class
  // initialization keeps that creation thread-safe.
  private static final class InstanceHolder {
    static final TvShowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TvShowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
