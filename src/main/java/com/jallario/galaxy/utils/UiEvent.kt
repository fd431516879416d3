/*
 * UI events. The one kind shows a snackbar with an optional action.
 */
package com.jallario.galaxy.utils

sealed class UiEvent {
    data class ShowSnackbar(val message: String, val action: String? = null) : UiEvent()
}
