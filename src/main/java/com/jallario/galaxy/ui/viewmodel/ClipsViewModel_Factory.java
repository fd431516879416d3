/*
 * Creates ClipsViewModel instances from a ClipsRepository held behind a provider stored at
 * create(). get() resolves the repository and passes it to the static newInstance, which calls the
 * constructor directly.
 */
package com.jallario.galaxy.ui.viewmodel;

import com.jallario.galaxy.data.repository.ClipsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClipsViewModel_Factory implements Factory<ClipsViewModel> {
  private final Provider<ClipsRepository> repositoryProvider;

  private ClipsViewModel_Factory(Provider<ClipsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ClipsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ClipsViewModel_Factory create(Provider<ClipsRepository> repositoryProvider) {
    return new ClipsViewModel_Factory(repositoryProvider);
  }

  public static ClipsViewModel newInstance(ClipsRepository repository) {
    // Builds a new view model on every call; this factory keeps no instance.
    return new ClipsViewModel(repository);
  }
}
