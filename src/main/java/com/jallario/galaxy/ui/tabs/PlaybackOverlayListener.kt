/*
 * Mirrors the player's isPlaying changes into a MutableState, so Compose readers recompose on play
 * or pause.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

internal class PlaybackOverlayListener(private val isPlaying: MutableState<Boolean>) : Player.Listener {
    override fun onIsPlayingChanged(isPlayingNow: Boolean) { isPlaying.value = isPlayingNow }
}
