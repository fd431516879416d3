/*
 * Owns one ExoPlayer. play() swaps in a new URL and starts it, and a single callback runs each
 * time playback ends. The owner must call release(), after which the player can't be used again.
 */
package com.jallario.galaxy.utils

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * The one player that the Quickies pager shares between its pages.
 */
class QuickiePlayerController(context: Context) {
    val player: ExoPlayer = ExoPlayer.Builder(context).build()
    /**
     * Holds only one listener at a time; setting another replaces it.
     */
    private var onCompleted: (() -> Unit)? = null

    init {
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) onCompleted?.invoke()
            }
        })
    }

    fun play(url: String) {
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.play()
    }

    fun setOnCompletedListener(listener: () -> Unit) {
        onCompleted = listener
    }

    fun release() {
        player.release()
    }
}
