/*
 * Shows one video in a player inside the app scaffold, and hides the top bar, the bottom bar and
 * the bottom padding while the player is in full screen. The only shared state is a remembered
 * boolean. The player's callback writes it, and the scaffold slots and the column read it, so any
 * change redraws the bars and the padding together. When there is no network connection, the
 * screen shows only a toast.
 */
package com.jallario.galaxy.ui.screens

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.jallario.galaxy.data.model.tv.Video
import com.jallario.galaxy.data.model.video.VideoPlayer
import com.jallario.galaxy.ui.navigation.BottomNavigationBar
import com.jallario.galaxy.ui.navigation.OverallTopAppBar
import com.jallario.galaxy.utils.Utils
import com.jallario.galaxy.utils.scaffolds.MainScaffold

@Composable
fun PlayerScreen(video: Video, videoType: String, navController: NavController) {
    // The same context serves the connectivity check and the toast.
    val context = LocalContext.current


    // Hides the top and bottom bars while the player is in full screen
    val isFullScreen = remember { mutableStateOf(false) }


    // The check runs on each recomposition; while offline, no scaffold or player is drawn.
    if (!Utils.isInternetAvailable(context)) {
        Toast.makeText(context, "No internet connection", Toast.LENGTH_LONG).show()
    }else{
        MainScaffold(
            canNavigateBack = true,
            topBar = { if (!isFullScreen.value) OverallTopAppBar(canNavigateBack = true, navController) },
            bottomBar = { if (!isFullScreen.value) BottomNavigationBar(navController) },
            content = {
                Column(modifier = Modifier.fillMaxSize().background(Color.Black)
                    .padding(bottom = if (!isFullScreen.value) 100.dp else 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The lambda receives the player's full-screen flag, and storing it triggers
                    // recomposition of the bars and padding.
                    VideoPlayer(video = video, videoType = videoType, {
                        isFullScreen.value = it
                    }, true)
                }

            }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PlayerScreenPreview() {
}
