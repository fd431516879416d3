/*
 * Defines the app's fixed set of navigation destinations. Each one pairs a route string with a
 * display title, a selected and an unselected icon, a new-content flag and an optional badge
 * count. Because the class is sealed, a when over NavigationItem can cover all seven objects
 * without an else branch. withArgs builds a concrete path from a destination's route.
 */
package com.jallario.galaxy.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home as FilledHome
import androidx.compose.material.icons.filled.Movie as FilledMovie
import androidx.compose.material.icons.filled.PlayCircleFilled
import androidx.compose.material.icons.filled.Tv as FilledTv
import androidx.compose.material.icons.outlined.Home as OutlinedHome
import androidx.compose.material.icons.outlined.Movie as OutlinedMovie
import androidx.compose.material.icons.outlined.PlayCircleOutline
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material.icons.outlined.Tv as OutlinedTv
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Every object below passes hasNew = false, and none sets badgecount, so it stays null.
 */
sealed class NavigationItem(
    val route: String,
    val title: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    val hasNew: Boolean,
    val badgecount: Int? = null
) {
    data object Home : NavigationItem(
        route = "home",
        title = "Zzina",
        selectedIcon = Icons.Filled.FilledHome,
        unselectedIcon = Icons.Outlined.OutlinedHome,
        hasNew = false
    )

    data object Clips : NavigationItem(
        route = "Clips",
        title = "Quickies",
        selectedIcon = Icons.Filled.FilledMovie,
        unselectedIcon = Icons.Outlined.OutlinedMovie,
        hasNew = false
    )
    data object Tv : NavigationItem(
        route = "tv",
        title = "Jikonkone",
        selectedIcon = Icons.Filled.FilledTv,
        unselectedIcon = Icons.Outlined.OutlinedTv,
        hasNew = false
    )

    data object Schedule : NavigationItem(
        route = "Schedule",
        title = "Schedule",
        selectedIcon = Icons.Filled.FilledMovie,
        unselectedIcon = Icons.Outlined.Timer,
        hasNew = false
    )

    data object PlayBack : NavigationItem(
        route = "playback",
        title = "Catch Up",
        selectedIcon = Icons.Filled.PlayCircleFilled,
        unselectedIcon = Icons.Outlined.PlayCircleOutline,
        hasNew = false
    )
    data object Player : NavigationItem(
        route = "player",
        title = "player",
        selectedIcon = Icons.Filled.PlayCircleFilled,
        unselectedIcon = Icons.Outlined.PlayCircleOutline,
        hasNew = false
    )
    data object Playlist : NavigationItem(
        route = "playlist",
        title = "Playlist",
        selectedIcon = Icons.Filled.PlayCircleFilled,
        unselectedIcon = Icons.Outlined.PlayCircleOutline,
        hasNew = false
    )



    /**
     * Builds a path from the route by appending each argument as its own slash-prefixed segment,
     * in the order given. For example, PlayBack.withArgs("12", "hd") gives "playback/12/hd", and
     * calling it with no arguments returns the route alone.
     */
    fun withArgs(vararg args: String): String {
        return buildString {
            append(route)
            // Arguments are appended as they are, without encoding, so an argument that contains
            // "/" adds extra path segments.
            args.forEach { arg ->
                append("/$arg")
            }
        }
    }
}
