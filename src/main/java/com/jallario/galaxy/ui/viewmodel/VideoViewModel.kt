/*
 * Caches one ExoPlayer per video URL so a screen gets the same player back on repeated requests,
 * and releases every cached player when the view model is cleared. All players share the renderers
 * factory below, so the decoder filtering applies to each of them.
 */
package com.jallario.galaxy.ui.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.jallario.galaxy.data.model.video.buildMediaSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class VideoViewModel @Inject constructor(@ApplicationContext private val context: Context) :
    ViewModel() {

    /**
     * Keyed by the exact URL string, and entries are never removed, so each player lives until
     * onCleared.
     */
    private val playerMap = mutableMapOf<String, ExoPlayer>()
    // Skips Exynos decoders when picking a media codec
    private val renderersFactory = DefaultRenderersFactory(context).setMediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
        MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder).filter { decoderInfo: MediaCodecInfo ->
            !decoderInfo.name.contains("exynos", ignoreCase = true)
        }
    }

    /**
     * autoplay only takes effect on creation: if a player for "a.mp4" already exists, calling
     * again with autoplay false returns it unchanged.
     */
    fun getOrCreatePlayer(videoUrl: String, autoplay: Boolean): ExoPlayer {
        return playerMap.getOrPut(videoUrl) {
            ExoPlayer.Builder(context,renderersFactory).build().apply {
                val uri = Uri.parse(videoUrl)

                val mediaSource = buildMediaSource(uri, DefaultHttpDataSource.Factory(),null)
                setMediaSource(mediaSource)

                playWhenReady = autoplay
                // prepare begins loading the source, and with playWhenReady true playback starts
                // once enough is buffered.
                prepare()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releasing frees each player's decoders and network resources, and the map still holds
        // the released players afterwards.
        playerMap.values.forEach { it.release() }
    }
}
