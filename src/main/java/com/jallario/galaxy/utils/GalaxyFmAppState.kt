package com.jallario.galaxy.utils

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GalaxyFmAppState(
    val snackbarHostState: SnackbarHostState,
    val snackbarScope: CoroutineScope,
    val navController: NavHostController
) {

    /**
     * Show snackbar of [message]. Pass [duration] to show a snack [Short],
     * [Long], or [Indefinite]. Defaults to [Short].
     */
    fun showSnackbar(message: String, duration: SnackbarDuration = SnackbarDuration.Short) {
        // Returns at once; showSnackbar suspends until dismissed, so it runs in snackbarScope and
        // later calls wait their turn.
        snackbarScope.launch {
            snackbarHostState.showSnackbar(message = message, duration = duration)
        }
    }

}
