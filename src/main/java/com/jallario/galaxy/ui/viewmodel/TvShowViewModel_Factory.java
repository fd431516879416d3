/*
 * Creates TvShowViewModel instances from a TvShowRepository delivered by a provider saved at
 * create(). get() resolves it and forwards it to the static newInstance, which runs the
 * constructor.
 */
package com.jallario.galaxy.ui.viewmodel;

import com.jallario.galaxy.data.repository.TvShowRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TvShowViewModel_Factory implements Factory<TvShowViewModel> {
  private final Provider<TvShowRepository> tvShowRepositoryProvider;

  private TvShowViewModel_Factory(Provider<TvShowRepository> tvShowRepositoryProvider) {
    this.tvShowRepositoryProvider = tvShowRepositoryProvider;
  }

  @Override
  public TvShowViewModel get() {
    // The repository is requested at each call rather than at create(), and each call yields a new
    // view model.
    return newInstance(tvShowRepositoryProvider.get());
  }

  public static TvShowViewModel_Factory create(
      Provider<TvShowRepository> tvShowRepositoryProvider) {
    return new TvShowViewModel_Factory(tvShowRepositoryProvider);
  }

  public static TvShowViewModel newInstance(TvShowRepository tvShowRepository) {
    return new TvShowViewModel(tvShowRepository);
  }
}
