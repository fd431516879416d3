/*
 * Produces a Retrofit through RetrofitModule.provideUnAuthenticatedRetrofit from a Gson alone;
 * unlike the authenticated factory, no OkHttpClient is passed to the module.
 */
package com.jallario.galaxy.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrofitModule_ProvideUnAuthenticatedRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Gson> gsonProvider;

  private RetrofitModule_ProvideUnAuthenticatedRetrofitFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The Gson is requested from the provider at each call, not when the factory is created.
    return provideUnAuthenticatedRetrofit(gsonProvider.get());
  }

  public static RetrofitModule_ProvideUnAuthenticatedRetrofitFactory create(
      Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideUnAuthenticatedRetrofitFactory(gsonProvider);
  }

  public static Retrofit provideUnAuthenticatedRetrofit(Gson gson) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideUnAuthenticatedRetrofit(gson));
  }
}
