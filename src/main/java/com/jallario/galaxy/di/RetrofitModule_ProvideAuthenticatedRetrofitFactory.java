/*
 * Produces a Retrofit through RetrofitModule.provideAuthenticatedRetrofit from an OkHttpClient and
 * a Gson, each taken from its own provider stored by create(). get() resolves both and hands them
 * to the static method, which can also be called directly with ready objects.
 */
package com.jallario.galaxy.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrofitModule_ProvideAuthenticatedRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private RetrofitModule_ProvideAuthenticatedRetrofitFactory(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the client is fetched before the Gson; both are
    // fetched again on every call.
    return provideAuthenticatedRetrofit(clientProvider.get(), gsonProvider.get());
  }

  public static RetrofitModule_ProvideAuthenticatedRetrofitFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideAuthenticatedRetrofitFactory(clientProvider, gsonProvider);
  }

  public static Retrofit provideAuthenticatedRetrofit(OkHttpClient client, Gson gson) {
    // A null Retrofit from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideAuthenticatedRetrofit(client, gson));
  }
}
