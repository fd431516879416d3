/*
 * Creates HomeViewModel instances from a DataStoreRepository obtained through a provider saved by
 * create(). get() resolves the repository only when called and hands it to the static newInstance,
 * which can also be used directly with a repository already in hand.
 */
package com.jallario.galaxy.ui.viewmodel;

import com.jallario.galaxy.data.repository.DataStoreRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private HomeViewModel_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each call fetches the repository again and builds a separate view model.
    return newInstance(dataStoreRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    return new HomeViewModel_Factory(dataStoreRepositoryProvider);
  }

  public static HomeViewModel newInstance(DataStoreRepository dataStoreRepository) {
    return new HomeViewModel(dataStoreRepository);
  }
}
