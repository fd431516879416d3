/*
 * Holds one shared composable lambda that draws a close icon labelled "Close", reused instead of
 * building a new lambda.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal object ComposableSingletonsHome {
    val closeIcon:  @Composable () -> Unit = { Icon(Icons.Default.Close, contentDescription = "Close") }
}
