/*
 * Disposal result that removes the UI-state listener from the player, ending its writes to
 * PlayerUiState.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerUiStateDisposable(
    private val player: ExoPlayer,
    private val listener: PlayerUiStateListener
) : DisposableEffectResult {
    override fun dispose() { player.removeListener(listener) }
}
