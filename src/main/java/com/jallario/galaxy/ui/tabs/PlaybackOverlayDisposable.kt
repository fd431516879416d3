/*
 * Disposal result that removes the overlay listener from the player, so it stops writing playback
 * state afterwards.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class PlaybackOverlayDisposable(
    private val player: ExoPlayer,
    private val listener: PlaybackOverlayListener
) : DisposableEffectResult {
    override fun dispose() { player.removeListener(listener) }
}
