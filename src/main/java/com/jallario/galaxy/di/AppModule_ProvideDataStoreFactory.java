/*
 * Dagger factory that turns a provider of the application Context into a DataStoreRepository
 * through AppModule's provides method.
 */
package com.jallario.galaxy.di;

import android.content.Context;

import com.jallario.galaxy.data.repository.DataStoreRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds a DataStoreRepository over the application context each time get() is called; the
 * component keeps the one it shares.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideDataStoreFactory implements Factory<DataStoreRepository> {
  private final Provider<Context> appContextProvider;

  // The constructor is private, so instances come only through create().
  private AppModule_ProvideDataStoreFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStoreRepository get() {
    return provideDataStore(appContextProvider.get());
  }

  // Takes a provider rather than a Context, so the context is resolved only when get() runs.
  public static AppModule_ProvideDataStoreFactory create(Provider<Context> appContextProvider) {
    return new AppModule_ProvideDataStoreFactory(appContextProvider);
  }

  public static DataStoreRepository provideDataStore(Context appContext) {
    // checkNotNullFromProvides throws a NullPointerException if AppModule returns null, so a null
    // repository never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDataStore(appContext));
  }
}
