/*
 * Draws the top bar that every screen shares: the app name as title, a back arrow only when
 * canNavigateBack is true, and an action that opens the Schedule screen.
 */
package com.jallario.galaxy.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.jallario.galaxy.R

/**
 * The app bar of every screen. canNavigateBack adds a back arrow; the action opens the Schedule.
 */
@Composable
fun OverallTopAppBar(canNavigateBack: Boolean, navController: NavController) {
    TopAppBar(
        title = { Text(stringResource(R.string.app_name)) },
        navigationIcon = {
            if (canNavigateBack) {
                // Pops the current entry, returning to the screen that opened this one.
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
            }
        },
        actions = {
            IconButton(onClick = { navController.navigate(NavigationItem.Schedule.route) }) {
                // Each tap pushes a new Schedule entry, because navigate is called without
                // single-top options. The Schedule item's title serves as the accessibility label.
                Icon(NavigationItem.Schedule.unselectedIcon, contentDescription = NavigationItem.Schedule.title)
            }
        }
    )
}
