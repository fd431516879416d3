/*
 * When disposed, clears FLAG_KEEP_SCREEN_ON on the activity window; it never sets the flag itself,
 * only removes it.
 */
package com.jallario.galaxy.ui.tabs

import android.app.Activity
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult

internal class KeepScreenOnEffect(private val activity: Activity) : DisposableEffectResult {
    override fun dispose() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
