/*
 * Sets PlayerUiState.isBuffering on each playback-state callback: true while buffering, false when
 * ready or ended.
 */
package com.jallario.galaxy.ui.tabs

import androidx.media3.common.Player

import com.jallario.galaxy.utils.PlayerUiState

// Idle counts as buffering as well.
internal class PlayerUiStateListener(
    private val uiState: PlayerUiState
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        uiState.isBuffering = state == Player.STATE_BUFFERING || state == Player.STATE_IDLE
    }
}
