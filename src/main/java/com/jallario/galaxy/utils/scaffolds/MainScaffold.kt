/*
 * Wraps the Material3 Scaffold so screens can pass only the bars they need, with the screen
 * content receiving the scaffold's inner padding.
 */
package com.jallario.galaxy.utils.scaffolds

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.jallario.galaxy.utils.GalaxyFmAppState

@Composable
fun MainScaffold(
    state: GalaxyFmAppState? = null,
    canNavigateBack: Boolean = false,
    topBar: (@Composable () -> Unit)? = null,
    bottomBar: (@Composable () -> Unit)? = null,
    floatingActionButton: (@Composable () -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit
) {
    // Each slot is always given a lambda, but a null slot invokes nothing, so that bar stays
    // empty.
    Scaffold(
        topBar = { topBar?.invoke() },
        bottomBar = { bottomBar?.invoke() },
        floatingActionButton = { floatingActionButton?.invoke() },
        content = content
    )
}
