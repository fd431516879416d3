/*
 * Turns an ApiService into a PlayBackRepository through
 * RepositoryModule.providePlayBackRepository. create() only stores the provider; the service is
 * resolved later, when get() runs, and the static method performs the same call for a caller that
 * already has a service.
 */
package com.jallario.galaxy.di;

import com.jallario.galaxy.data.repository.PlayBackRepository;
import com.jallario.galaxy.utils.service.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvidePlayBackRepositoryFactory implements Factory<PlayBackRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private RepositoryModule_ProvidePlayBackRepositoryFactory(
      Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PlayBackRepository get() {
    // Resolves a fresh ApiService from the provider and asks the module for a new repository; this
    // class keeps neither.
    return providePlayBackRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvidePlayBackRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvidePlayBackRepositoryFactory(apiServiceProvider);
  }

  public static PlayBackRepository providePlayBackRepository(ApiService apiService) {
    // A null repository from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providePlayBackRepository(apiService));
  }
}
