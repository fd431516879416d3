/*
 * When disposed, calls release on the QuickiePlayerController it was given, tying its lifetime to
 * the effect.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.runtime.DisposableEffectResult

import com.jallario.galaxy.utils.QuickiePlayerController

internal class QuickiePlayerControllerDisposable(
    private val controller: QuickiePlayerController
) : DisposableEffectResult {
    override fun dispose() { controller.release() }
}
