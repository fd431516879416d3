/*
 * Provides one shared overlay lambda for animated-visibility content that dims the whole area and
 * centers a white spinner, so callers pass the same instance rather than building a new lambda
 * each time.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Suppress("FunctionName")
internal object ComposableSingletonsQuickies {
    /**
     * The receiver is AnimatedVisibilityScope, so this is meant as AnimatedVisibility content; the
     * box fills its parent with black at 25% alpha to dim what lies beneath.
     */
    val loadingOverlay:  @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.25f)),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(42.dp),
                color = Color.White,
                strokeWidth = 3.dp
            )
        }
    }
}
