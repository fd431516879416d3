/*
 * Builds the app's navigation graph and the bottom bar that drives it. Navigation maps each
 * NavigationItem route to a screen, starting at Home. The Playlist and Player routes read
 * arguments from the back stack entry, and the Player arguments are decoded from Base64 and JSON
 * into a Video first. BottomNavigationBar watches the current back stack entry of the controller
 * it is given, picks a visual style from the current route and navigates to one of four tabs on
 * click. The bar reflects the graph only when it gets the same controller that the NavHost uses.
 */
package com.jallario.galaxy.ui.navigation

import android.util.Base64
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.jallario.galaxy.data.model.tv.Video
import com.jallario.galaxy.ui.screens.PlayerScreen
import com.jallario.galaxy.ui.tabs.HomeRoute
import com.jallario.galaxy.ui.tabs.PlaybackScreen
import com.jallario.galaxy.ui.tabs.PlaylistsScreen
import com.jallario.galaxy.ui.tabs.QuickieScreen
import com.jallario.galaxy.ui.tabs.ScheduleScreen
import com.jallario.galaxy.ui.tabs.TvScreen
import com.jallario.galaxy.utils.BottomNavStyle
import com.google.gson.Gson
import java.nio.charset.StandardCharsets

@Composable
fun Navigation(navController: NavHostController) {
    NavHost(
        navController,
        NavigationItem.Home.route,
        ) {
        composable(NavigationItem.Home.route) { HomeRoute(navController) }
        composable(NavigationItem.Tv.route) { TvScreen(navController) }
        composable(NavigationItem.Schedule.route) { ScheduleScreen(navController) }
        composable(NavigationItem.Clips.route) { QuickieScreen(navController) }
        composable(NavigationItem.PlayBack.route) { PlaybackScreen(navController) }

        // Matches the playlist route plus one path segment, which is read below as "id" and
        // asserted non-null, so a route without that segment cannot reach PlaylistsScreen.
        composable(NavigationItem.Playlist.route + "/{id}",
            arguments = listOf(navArgument("url") {
                type = NavType.StringType; defaultValue = ""; nullable = true
            })) { backStackEntry ->
            val playlistId = backStackEntry.arguments?.getString("id")!!
            PlaylistsScreen(playlistId, navController)
        }

        // Video and video type arrive Base64-encoded; the video itself is JSON
        composable(
            NavigationItem.Player.route + "?video={video}&videotype={videotype}",
            arguments = listOf(
                navArgument("video") { type = NavType.StringType; defaultValue = ""; nullable = true },
                navArgument("videotype") { type = NavType.StringType; defaultValue="default"; nullable = true }
            )

        ) { backStackEntry ->
            val videoBase64 = backStackEntry.arguments?.getString("video") ?: ""
            // A missing argument bundle yields an empty type instead of a null.
            val type = backStackEntry.arguments?.getString("videotype") ?: ""
            // The decoded bytes are read as UTF-8 JSON, so the sender must encode the same way. The
            // plain default type is not encoded.
            val stringVideo = String(Base64.decode(videoBase64, Base64.DEFAULT), StandardCharsets.UTF_8)
            // "default" is the declared default when the query has no videotype, so it is passed
            // through unchanged. Any other value is Base64-decoded, so a sender passing a plain
            // unencoded type would see it garbled or rejected by the decoder.
            val videoType = if (type == "default") type else String(Base64.decode(type, Base64.DEFAULT), StandardCharsets.UTF_8)
            // Gson fills Video fields by matching JSON names, so the JSON the sender encodes must
            // use the same field names as Video.
            val video = Gson().fromJson(stringVideo, Video::class.java)
            PlayerScreen(video, videoType,navController)
        }
    }
}

@Composable
fun BottomNavigationBar(navController: NavController) {
    // Only four destinations get a bar entry; Schedule, Playlist and Player have none.
    val items = listOf(
        NavigationItem.Home,
        NavigationItem.Tv,
        NavigationItem.Clips,
        NavigationItem.PlayBack
    )

    // Collecting the entry as state recomposes the bar whenever the destination changes, so style
    // and selection follow navigation.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // This is the route pattern, not the filled-in path; for Player it ends in
    // "?video={video}&videotype={videotype}", which is why the style check uses startsWith.
    val currentRoute = navBackStackEntry?.destination?.route

    // Decide UI: Home & Player use Cinematic, everything else uses Standard
    val navStyle =
        if (currentRoute == NavigationItem.Home.route || currentRoute?.startsWith(NavigationItem.Player.route) == true) {
            BottomNavStyle.Cinematic
        } else {
            BottomNavStyle.Standard
        }
    // Cinematic gives a translucent black bar with white selected labels; Standard takes its
    // colors from the Material theme.
    val barBackground =
        if (navStyle == BottomNavStyle.Cinematic) Color.Black.copy(alpha = 0.55f) else MaterialTheme.colorScheme.surface
    val selectedLabelColor =
        if (navStyle == BottomNavStyle.Cinematic) Color.White else MaterialTheme.colorScheme.primary
    val selectedIconTint =
        if (navStyle == BottomNavStyle.Cinematic) Color.Black else MaterialTheme.colorScheme.primary

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .run {
                // Modifiers wrap in order, so the two styles stack background and shadow in
                // opposite order, with elevations of 12 dp and 8 dp.
                if (navStyle == BottomNavStyle.Cinematic) this
                    .background(barBackground)
                    .shadow(12.dp)
                else this.shadow(8.dp).background(barBackground)
            }
    ) {
        // A transparent container and zero tonal elevation let the Box's background show through
        // unchanged.
        NavigationBar(
            containerColor = Color.Transparent,
            tonalElevation = 0.dp,
        ) {

            items.forEach { item ->
                val isSelected = currentRoute == item.route

                NavigationBarItem(
                    selected = isSelected,
                    onClick = {
                        navController.navigate(item.route) {
                            // Navigiere immer relativ zum Startpunkt
                            navController.graph.startDestinationRoute?.let { start ->
                                popUpTo(start) { saveState = true }
                            }
                            // Together with popping to the start destination, this keeps the stack
                            // shallow: Home, then Tv, then Clips leaves only Home and Clips.
                            // Tapping the tab already on top does not add a second copy.
                            launchSingleTop = true
                        }
                    },
                    icon = {
                        val scale by animateFloatAsState(
                            targetValue = if (isSelected) 1.15f else 1.0f,
                            animationSpec = tween(250),
                            label = ""
                        )
                        Icon(
                            imageVector = if (isSelected) item.selectedIcon else item.unselectedIcon,
                            contentDescription = item.title,
                            modifier = Modifier.scale(scale),
                            tint = if (isSelected) selectedIconTint else if (navStyle == BottomNavStyle.Cinematic) Color.White.copy(
                                alpha = 0.6f
                            ) else Color.Gray
                        )
                    },
                    label = {
                        Text(
                            item.title,
                            color = if (isSelected) selectedLabelColor else if (navStyle == BottomNavStyle.Cinematic) Color.White.copy(
                                alpha = 0.6f
                            ) else Color.Gray
                        )
                    }
                )
            }
        }
    }
}

/**
 * The fresh controller has no graph or back stack entry, so currentRoute is null, the Standard
 * style applies and no item is selected.
 */
@Preview
@Composable
fun BottomNavigationBarPreview() {
    BottomNavigationBar(rememberNavController())
}
