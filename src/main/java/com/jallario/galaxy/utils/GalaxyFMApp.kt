/*
 * Root composable that applies the app theme, then builds remembered app state and passes its
 * navigation controller to the navigation graph.
 */
package com.jallario.galaxy.utils

import androidx.compose.runtime.Composable
import com.jallario.galaxy.ui.navigation.Navigation
import com.jallario.galaxy.ui.theme.GalaxyFMTheme

@Composable
fun GalaxyFMApp(){
    GalaxyFMTheme {
        val appState = rememberGalaxyFmAppState()
        Navigation(navController = appState.navController)
    }
}
