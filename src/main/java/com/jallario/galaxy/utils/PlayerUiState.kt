package com.jallario.galaxy.utils

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Holds the UI-specific state for the player (e.g. buffering status).
 */
class PlayerUiState {
    /**
     * Starts true, so buffering shows until set false; readers recompose on change.
     */
    var isBuffering by mutableStateOf(true)
}
