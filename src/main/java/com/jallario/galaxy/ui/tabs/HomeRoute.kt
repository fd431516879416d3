/*
 * Collects stream and banner state, starts one live-show load, and passes these values plus toggle
 * and dismiss callbacks into HomeScreen.
 */
package com.jallario.galaxy.ui.tabs

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import com.jallario.galaxy.ui.viewmodel.HomeViewModel
import com.jallario.galaxy.utils.StreamHelper

@Composable
fun HomeRoute(
    navController: NavController,
    viewModel: HomeViewModel = hiltViewModel()
) {
    // Collect the global stream state reactively
    val streamState by StreamHelper.streamState.collectAsState()

    val bannerUrl by viewModel.bannerUrl.collectAsState()
    val showBanner by viewModel.showBanner.collectAsState()
    val upcomingSegments = viewModel.upcomingSegments

    val context = LocalContext.current
    // Remembered so one Intent targeting StreamHelper survives recompositions, keeping onToggle's
    // remember keys stable.
    val intent = remember { Intent(context, StreamHelper::class.java) }

    // The Unit key runs this load once on entering composition, not on every recomposition.
    LaunchedEffect(Unit) { viewModel.getHomeLiveShow(true) }
    val liveShow = viewModel.liveShow

    // Delegate action to centralized helper
    val onToggle = remember(context, intent) {
        { _: Boolean ->
            handleStreamControl(
                isPlaying = streamState.isPlaying,
                context = context,
                intent = intent
            )
        }
    }
    val onDismiss = remember(viewModel) { { viewModel.dismissBanner() } }

    // onToggle ignores its Boolean and reads streamState through the delegate at call time, so it
    // gets the latest isPlaying though rebuilt only when context or intent change.
    HomeScreen(
        navController,
        liveShow,
        streamState,
        onToggle,
        bannerUrl,
        showBanner,
        onDismiss,
        upcomingSegments
    )
}
