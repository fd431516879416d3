/*
 * Menu entry with a Compose vector icon; enabled defaults to true.
 */
package com.jallario.galaxy.data.model.tv

import androidx.compose.ui.graphics.vector.ImageVector

data class MenuItem(
    val title: String,
    val icon: ImageVector,
    val enabled: Boolean = true
)
