/*
 * Registers TvShowViewModel in Hilt's view model maps under its class-name key: KeyModule adds the
 * key to the key set and BindsModule maps the same key to TvShowViewModel as a ViewModel.
 */
package com.jallario.galaxy.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TvShowViewModel_HiltModules {
  private TvShowViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TvShowViewModel.class)
    public static boolean provide() {
      // The key set only uses the key, so the value is always true.
      return true;
    }
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TvShowViewModel.class)
    public abstract ViewModel binds(TvShowViewModel vm);
  }
}
