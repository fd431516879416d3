/*
 * Holds one tab's title, with an optional route and optional icons that default to null.
 */
package com.jallario.galaxy.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class TabItem(
    val title: String,
    val unselectedIcon: ImageVector? = null,
    val selectedIcon: ImageVector? = null,
    val route: String? = null
)
