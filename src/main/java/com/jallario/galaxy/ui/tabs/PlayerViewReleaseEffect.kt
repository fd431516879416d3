/*
 * On dispose, detaches the player from the PlayerView by setting it to null.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.ui.PlayerView

internal class PlayerViewReleaseEffect(private val view: PlayerView) : DisposableEffectResult {
    override fun dispose() { view.player = null }
}
