/*
 * Builds the Gson converter, two Retrofit instances told apart by qualifier, and the ApiService.
 * Both instances share the same Gson and base URL. The authenticated one sends requests through
 * the injected OkHttpClient, while the other appends authx/ to the base URL, and ApiService is
 * created from that second one.
 */
package com.jallario.galaxy.di

import com.jallario.galaxy.utils.service.ApiService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object RetrofitModule {

    /**
     * Retrofit requires a base URL ending in a slash; endpoint paths resolve beneath it. The
     * galaxy.api.url system property points it at another server.
     */
    private val baseUrl = System.getProperty("galaxy.api.url", "https://api.radio.example") + "/"

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // Only fields annotated with Expose are serialized or deserialized, so unannotated model
        // fields keep their defaults when responses are parsed.
        return GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
    }

    @Provides
    @Singleton
    @Authenticated
    fun provideAuthenticatedRetrofit(
        client: OkHttpClient,
        gson: Gson,
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .baseUrl(baseUrl)
            .build()
    }

    @Provides
    @Singleton
    @NotAuthenticated
    fun provideUnAuthenticatedRetrofit(
        gson: Gson,
    ): Retrofit {
        // No client is set, so Retrofit builds its own default OkHttpClient.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(baseUrl + "authx/")
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(@NotAuthenticated retrofit: Retrofit): ApiService =
        retrofit.create(ApiService::class.java)
}
