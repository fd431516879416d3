/*
 * Builds a GalaxyFmAppState once and reuses it across recompositions. Each dependency defaults to
 * a remembered instance, and callers can pass their own.
 */
@file:JvmName("GalaxyFmAppStateKt")

package com.jallario.galaxy.utils

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope

@Composable
fun rememberGalaxyFmAppState(
    state: SnackbarHostState = remember {
        SnackbarHostState()
    },
    controller: NavHostController = rememberNavController(),
    scope: CoroutineScope = rememberCoroutineScope(),
): GalaxyFmAppState =
    remember(state, scope) {
        // The cached state is rebuilt only when the snackbar host state or the scope changes, so
        // passing a new controller by itself keeps the old instance.
        GalaxyFmAppState(
            snackbarHostState = state,
            navController = controller,
            snackbarScope = scope,
        )
    }
