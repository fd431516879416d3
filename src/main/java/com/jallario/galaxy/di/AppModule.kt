/*
 * Dagger module supplying application-wide singletons: the application object, a fixed string and
 * the DataStore-backed repository, all taken from the application context.
 */
package com.jallario.galaxy.di

import android.content.Context
import com.jallario.galaxy.BaseApplication
import com.jallario.galaxy.data.repository.DataStoreRepository
import com.jallario.galaxy.data.repository.DataStoreRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object AppModule {
    /**
     * The cast throws ClassCastException if the application context is not a BaseApplication.
     */
    @Provides
    @Singleton
    fun provideApplication(@ApplicationContext app: Context) = app as BaseApplication

    @Provides
    @Singleton
    fun provideString() = "Hey Look at this cool string"

    @Singleton
    @Provides
    fun provideDataStore(@ApplicationContext appContext: Context): DataStoreRepository =
        DataStoreRepositoryImpl(appContext)
}
