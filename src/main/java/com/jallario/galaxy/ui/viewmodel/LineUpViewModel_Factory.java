/*
 * Creates LineUpViewModel instances from a LineUpRepository supplied through the provider stored
 * by create(). get() fetches the repository and forwards it to the static newInstance, which
 * simply calls the constructor.
 */
package com.jallario.galaxy.ui.viewmodel;

import com.jallario.galaxy.data.repository.LineUpRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LineUpViewModel_Factory implements Factory<LineUpViewModel> {
  private final Provider<LineUpRepository> lineUpRepositoryProvider;

  private LineUpViewModel_Factory(Provider<LineUpRepository> lineUpRepositoryProvider) {
    this.lineUpRepositoryProvider = lineUpRepositoryProvider;
  }

  @Override
  public LineUpViewModel get() {
    // The repository is requested at each call, not at create(), and a new view model is built
    // every time.
    return newInstance(lineUpRepositoryProvider.get());
  }

  public static LineUpViewModel_Factory create(
      Provider<LineUpRepository> lineUpRepositoryProvider) {
    return new LineUpViewModel_Factory(lineUpRepositoryProvider);
  }

  public static LineUpViewModel newInstance(LineUpRepository lineUpRepository) {
    return new LineUpViewModel(lineUpRepository);
  }
}
