/*
 * Registers VideoViewModel in Hilt's view model multibindings. BindsModule adds the injected
 * instance to the ViewModel map, and KeyModule adds an entry to the key set under the same lazy
 * class key.
 */
package com.jallario.galaxy.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VideoViewModel_HiltModules {
  private VideoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The lazy class key stores the class by its name, as recorded in the matching LazyMapKey
     * class.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(VideoViewModel.class)
    public abstract ViewModel binds(VideoViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(VideoViewModel.class)
    public static boolean provide() {
      // The value is only a marker; the entry under the VideoViewModel key is what counts.
      return true;
    }
  }
}
