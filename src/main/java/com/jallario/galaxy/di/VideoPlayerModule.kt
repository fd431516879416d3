/*
 * Provides the media player and the metadata reader, both built from the Application.
 */
package com.jallario.galaxy.di

import android.app.Application
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.jallario.galaxy.data.model.video.MetaDataReader
import com.jallario.galaxy.data.model.video.MetaDataReaderImpl
import dagger.Module
import dagger.Provides

@Module
object VideoPlayerModule {

    /**
     * This provider is unscoped, so each injection site gets a new ExoPlayer that its owner has to
     * release.
     */
    @Provides
    fun provideVideoPlayer(
        app: Application
    ): Player = ExoPlayer.Builder(app).build()


    @Provides
    fun provideMetaDataReader(
        app: Application
    ): MetaDataReader = MetaDataReaderImpl(app)
}
