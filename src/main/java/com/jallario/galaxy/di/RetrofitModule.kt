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
     * Retrofit requires a base URL ending in a slash; endpoint paths resolve beneath it.
     */
    private const val baseUrl = "https://api.radio.example/"

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // Only fields marked @Expose are read or written; unmarked model fields are skipped.
        return GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
    }

    @Provides
    @Singleton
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
    fun provideUnAuthenticatedRetrofit(
        gson: Gson,
    ): Retrofit {
        // No client is set, so Retrofit builds a default OkHttpClient, not the injected one.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl("https://api.radio.example/authx/")
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService =
        (retrofit.create(ApiService::class.java))
}
