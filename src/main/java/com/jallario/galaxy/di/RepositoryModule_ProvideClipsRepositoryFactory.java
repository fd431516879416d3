/*
 * Builds a ClipsRepository by handing an ApiService to RepositoryModule.provideClipsRepository.
 * get() takes the service from the provider stored by create(), while the static method can be
 * called directly with a service already in hand.
 */
package com.jallario.galaxy.di;

import com.jallario.galaxy.data.repository.ClipsRepository;
import com.jallario.galaxy.utils.service.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideClipsRepositoryFactory implements Factory<ClipsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private RepositoryModule_ProvideClipsRepositoryFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ClipsRepository get() {
    // The service is fetched at each get(), not at create(), and nothing is cached here, so every
    // call asks the module for a repository again.
    return provideClipsRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideClipsRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideClipsRepositoryFactory(apiServiceProvider);
  }

  public static ClipsRepository provideClipsRepository(ApiService apiService) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideClipsRepository(apiService));
  }
}
