/*
 * Shows the TV tab: a live player when the view model has an HLS link, and the day's lineup sorted
 * by start time, with each slot marked live or not. The full-screen flag lives here. The player's
 * callback sets it, which hides both bars and lets the player fill the screen.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import com.jallario.galaxy.data.model.tv.Video
import com.jallario.galaxy.data.model.video.VideoPlayer
import com.jallario.galaxy.ui.navigation.BottomNavigationBar
import com.jallario.galaxy.ui.navigation.OverallTopAppBar
import com.jallario.galaxy.ui.viewmodel.LineUpViewModel
import com.jallario.galaxy.utils.Utils
import com.jallario.galaxy.utils.scaffolds.MainScaffold
import java.time.LocalDate

/**
 * The TV tab: the live channel on top, today's lineup below it.
 */
@Composable
fun TvScreen(navController: NavController) {
    val model: LineUpViewModel = hiltViewModel()
    // A weekday name such as "MONDAY". isLive checks it against the current date again, so only
    // the time window decides.
    val today = LocalDate.now().dayOfWeek.name
    // Held with remember, not rememberSaveable, so a recreated activity starts out of full screen.
    var isFullScreen by remember { mutableStateOf(false) }

    MainScaffold(
        topBar = { if (!isFullScreen) OverallTopAppBar(false, navController) },
        bottomBar = { if (!isFullScreen) BottomNavigationBar(navController) }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).background(Color(0xFF2B0000))) {
            val hls = model.tvLink.hls
            // A missing or empty link leaves the player out rather than giving it a blank URI.
            if (!hls.isNullOrEmpty()) {
                Column(if (isFullScreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth().height(220.dp)) {
                    // Wraps the link as a Video with zero views and an empty tstamp; the lambda
                    // receives the player's full-screen state.
                    VideoPlayer(Video(model.tvLink.id, "Live TV", hls, 0, ""), "live", { isFullScreen = it }, true)
                }
            }
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // Unparseable times map to null, which sortedBy puts first, so "21:30", "bad",
                // "06:00" become "bad", "06:00", "21:30". The sort runs again on every
                // recomposition.
                items(model.lineup.sortedBy { Utils.parseTime(it.start) }) {
                    ScheduleItem(it, Utils.isLive(it.start, it.end, today))
                }
            }
        }
    }
}
