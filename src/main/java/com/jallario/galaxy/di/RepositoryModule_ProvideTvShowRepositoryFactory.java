/*
 * Creates a TvShowRepository by passing an ApiService to RepositoryModule.provideTvShowRepository.
 * The service comes from the provider saved by create(), so that dependency need not exist until
 * get() is first called.
 */
package com.jallario.galaxy.di;

import com.jallario.galaxy.data.repository.TvShowRepository;
import com.jallario.galaxy.utils.service.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideTvShowRepositoryFactory implements Factory<TvShowRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private RepositoryModule_ProvideTvShowRepositoryFactory(
      Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TvShowRepository get() {
    // Each call fetches the service again and asks the module again; any reuse depends on the
    // provider or on whoever wraps this factory.
    return provideTvShowRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideTvShowRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideTvShowRepositoryFactory(apiServiceProvider);
  }

  public static TvShowRepository provideTvShowRepository(ApiService apiService) {
    // A null result from the module throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideTvShowRepository(apiService));
  }
}
