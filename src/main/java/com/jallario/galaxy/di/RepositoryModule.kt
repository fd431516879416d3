/*
 * Dagger module that builds each repository from the shared ApiService. Every provider is a
 * singleton, so each injection receives the same repository instance, and all four repositories
 * reuse the one singleton ApiService.
 */
package com.jallario.galaxy.di

import com.jallario.galaxy.data.repository.ClipsRepository
import com.jallario.galaxy.data.repository.LineUpRepository
import com.jallario.galaxy.data.repository.PlayBackRepository
import com.jallario.galaxy.data.repository.TvShowRepository
import com.jallario.galaxy.utils.service.ApiService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object RepositoryModule {

    @Provides
    @Singleton
    fun provideClipsRepository(apiService: ApiService) = ClipsRepository(apiService = apiService)

    @Provides
    @Singleton
    fun providePlayBackRepository(apiService: ApiService) =
        PlayBackRepository(apiService = apiService)

    @Provides
    @Singleton
    fun provideTvShowRepository(apiService: ApiService) = TvShowRepository(apiService = apiService)

    @Provides
    @Singleton
    fun provideLineUpRepository(apiService: ApiService) = LineUpRepository(apiService = apiService)
}
