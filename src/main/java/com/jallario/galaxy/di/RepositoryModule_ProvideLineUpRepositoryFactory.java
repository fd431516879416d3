/*
 * Produces a LineUpRepository from RepositoryModule, passing it an ApiService that comes either
 * from the provider kept since create() or straight from a caller of the static method.
 */
package com.jallario.galaxy.di;

import com.jallario.galaxy.data.repository.LineUpRepository;
import com.jallario.galaxy.utils.service.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideLineUpRepositoryFactory implements Factory<LineUpRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private RepositoryModule_ProvideLineUpRepositoryFactory(
      Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LineUpRepository get() {
    // The provider is asked for the service on every call, so its own scoping decides whether the
    // same ApiService is reused.
    return provideLineUpRepository(apiServiceProvider.get());
  }

  public static RepositoryModule_ProvideLineUpRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new RepositoryModule_ProvideLineUpRepositoryFactory(apiServiceProvider);
  }

  public static LineUpRepository provideLineUpRepository(ApiService apiService) {
    // A null from the module fails here with NullPointerException instead of reaching whoever
    // injects the repository.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideLineUpRepository(apiService));
  }
}
