/*
 * Creates PlayBackViewModel instances from a PlayBackRepository held behind a provider stored at
 * create(). get() resolves the repository only when called and passes it to the static
 * newInstance, which calls the constructor directly.
 */
package com.jallario.galaxy.ui.viewmodel;

import com.jallario.galaxy.data.repository.PlayBackRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayBackViewModel_Factory implements Factory<PlayBackViewModel> {
  private final Provider<PlayBackRepository> playBackRepositoryProvider;

  private PlayBackViewModel_Factory(Provider<PlayBackRepository> playBackRepositoryProvider) {
    this.playBackRepositoryProvider = playBackRepositoryProvider;
  }

  @Override
  public PlayBackViewModel get() {
    // Each call fetches the repository again and returns a distinct view model; nothing is cached.
    return newInstance(playBackRepositoryProvider.get());
  }

  public static PlayBackViewModel_Factory create(
      Provider<PlayBackRepository> playBackRepositoryProvider) {
    return new PlayBackViewModel_Factory(playBackRepositoryProvider);
  }

  public static PlayBackViewModel newInstance(PlayBackRepository playBackRepository) {
    return new PlayBackViewModel(playBackRepository);
  }
}
