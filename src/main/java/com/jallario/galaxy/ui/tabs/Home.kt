/*
 * Builds the home tab: a full-screen player for the live show, an optional promotional overlay, a
 * bottom sheet of upcoming segments, and the helpers that start and stop the stream. HomeScreen
 * wraps the content in MainScaffold and passes one remembered Intent down through RadioHeroPlayer
 * to PlaybackControls. Tapping the round button calls handleStreamControl, which sets
 * StreamHelper's playing and paused flags, sets the Intent's action to START or STOP, and sends it
 * with startForegroundService. The show, StreamState and banner visibility come in as parameters,
 * so the caller holds that state and recomposes this screen with new values.
 */
package com.jallario.galaxy.ui.tabs

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.jallario.galaxy.R
import com.jallario.galaxy.data.model.radio.Segment
import com.jallario.galaxy.data.model.radio.Show
import com.jallario.galaxy.ui.navigation.BottomNavigationBar
import com.jallario.galaxy.ui.navigation.OverallTopAppBar
import com.jallario.galaxy.utils.StreamHelper
import com.jallario.galaxy.utils.scaffolds.MainScaffold

@Composable
fun HomeScreen(
    navController: NavController,
    liveShow: Show,
    streamState: StreamHelper.Companion.StreamState,
    onPlayPause: (Boolean) -> Unit,
    bannerUrl: String?,
    showBanner: Boolean,
    onDismissBanner: () -> Unit,
    upcomingSegments: List<Segment>
) {
    val context = LocalContext.current
    // Created once and kept across recompositions, so every play or stop tap reuses this same
    // Intent object; stopStream and startStream overwrite its action just before each send.
    val streamIntent = remember { Intent(context, StreamHelper::class.java) }

    MainScaffold(
        topBar = {
            OverallTopAppBar(false, navController)
        },
        bottomBar = {
            BottomNavigationBar(navController)
        }
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The player fills the whole content area and draws behind the scaffold's bars.
            RadioHeroPlayer(liveShow, streamState, streamIntent)
        }

        // Emitted after the player box, so it appears over the player only when
        // PromotionalBanner's own visibility check passes.
        PromotionalBanner(
            bannerUrl = bannerUrl,
            showBanner = showBanner,
            onDismissBanner = onDismissBanner
        )
    }
}


@Composable
fun RadioHeroPlayer(liveShow: Show, streamState: StreamHelper.Companion.StreamState, intent: Intent) {
    // Layers inside this Box stack in order: a flat dark colour, the cropped show thumbnail, a
    // darkening gradient, then the content column.
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF201010))) {
        // Background image
        AsyncImage(
            model = liveShow.thumbnail,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(R.drawable.ic_launcher),
            error = painterResource(R.drawable.ic_launcher),
            contentScale = ContentScale.Crop,
        )

        // Shades from the half-transparent dark tint at the top to solid black at the bottom, so
        // the white title and presenter text stay readable over any thumbnail.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFF201010).copy(alpha = 0.5f),
                        Color.Black
                    )
                )
            )
        )

        // Main content column
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 90.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With the column's 90dp top padding, this puts the artwork 142dp below the top of the
            // screen.
            Spacer(modifier = Modifier.height(52.dp))

            AsyncImage(
                model = liveShow.thumbnail,
                contentDescription = null,
                modifier = Modifier
                    .size(300.dp)
                    .clip(RoundedCornerShape(20.dp)),
                placeholder = painterResource(R.drawable.ic_launcher),
                error = painterResource(R.drawable.ic_launcher),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Audio Visualization Placeholder
            AudioWaveform()

            Spacer(modifier = Modifier.height(32.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = liveShow.title,
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(8.dp))
                // RoundedCornerShape(50) means 50 percent corners, which makes a pill; the -6dp
                // offset lifts the badge so it sits near the top of the larger title text in this
                // top-aligned row.
                Box(
                    modifier = Modifier
                        .offset(y = (-6).dp)
                        .clip(RoundedCornerShape(50))
                        .background(MaterialTheme.colorScheme.primary)
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                ) {
                    Text(
                        text = "LIVE",
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Text(
                text = liveShow.presenters,
                color = Color.White.copy(alpha = 0.7f)
            )

            Spacer(modifier = Modifier.height(24.dp))

            PlaybackControls(
                streamState = streamState,
                intent = intent
            )
        }
    }
}


@Composable
fun PlaybackControls(streamState: StreamHelper.Companion.StreamState, intent: Intent) {
    val context = LocalContext.current
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click reads streamState.isPlaying from the state passed in at the latest
        // composition, so the same tap starts the stream when stopped and stops it when playing.
        IconButton(
            onClick = { handleStreamControl(streamState.isPlaying, context, intent) },
            modifier = Modifier
                .size(80.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary)
        ) {
            // Shows Pause while playing and PlayArrow otherwise, so the icon shows what the next
            // tap will do.
            Icon(
                imageVector = if (streamState.isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = Color.White
            )
        }
    }
}

@Composable
fun AudioWaveform() {
    Row(
        modifier = Modifier.height(32.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // Twenty 4dp bars with 6dp gaps take 20 × 4 + 19 × 6 = 194dp across, inside a 32dp-high
        // row.
        repeat(20) {
            // The height is drawn again on every recomposition because it is not remembered, so
            // the bars change length whenever this function reruns; bottom alignment makes them
            // rise from a shared baseline.
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .height((8..24).random().dp)
                    .background(Color.Red, RoundedCornerShape(2.dp))
            )
        }
    }
}

@Composable
fun UpcomingSegmentsSheet(
    segments: List<Segment>,
    onDismiss: () -> Unit
) {
    // onDismiss runs when the sheet asks to close, for example after a swipe down or a tap on the
    // scrim, and the caller must then stop composing this sheet.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Upcoming Segments",
                style = MaterialTheme.typography.titleMedium
            )

            Spacer(Modifier.height(12.dp))

            // Rows follow the order of the given list; an empty list leaves only the heading.
            segments.forEach { segment ->
                SegmentRow(segment)
            }
        }
    }
}


@Composable
fun SegmentRow(segment: Segment) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No placeholder or error painter is set here, unlike the hero images, so the 48dp slot
        // stays blank while the image loads or if it fails.
        AsyncImage(
            model = segment.thumbnail,
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(8.dp))
        )

        Spacer(Modifier.width(12.dp))

        Column(horizontalAlignment = Alignment.Start) {
            Text(
                text = segment.title,
                fontWeight = FontWeight.Medium
            )
            // segment.start is shown exactly as stored, with no parsing or formatting.
            Text(
                text = segment.start,
                color = Color.Gray,
                fontSize = 12.sp
            )
        }
    }
}

@Composable
fun PromotionalBanner(
    bannerUrl: String?,
    showBanner: Boolean,
    onDismissBanner: () -> Unit
) {
    // Only show if we have a URL and it is marked as visible
    if (showBanner && bannerUrl != null) {
        // The overlay fills the screen with a 70 percent black scrim, and a tap anywhere on that
        // scrim calls onDismissBanner.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.7f)) // Dim the background
                .clickable { onDismissBanner() }, // Tap outside to close
            contentAlignment = Alignment.Center
        ) {
            // The card takes 90 percent of the width, and the 16dp padding is applied inside that
            // share.
            Card(
                shape = RoundedCornerShape(20.dp),
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .padding(16.dp),
                elevation = CardDefaults.cardElevation(defaultElevation = 12.dp)
            ) {
                Box {
                    // FillWidth scales the banner to the card's width and lets its height follow
                    // the image's aspect ratio.
                    AsyncImage(
                        model = bannerUrl,
                        contentDescription = "Promotional Banner",
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier.fillMaxWidth()
                    )

                    // Aligned to the card's top end, so the close button sits over the image's
                    // corner and calls the same dismiss callback as the scrim.
                    IconButton(
                        onClick = onDismissBanner,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(10.dp)
                            .background(Color.White, CircleShape),
                        content = ComposableSingletonsHome.closeIcon
                    )
                }
            }
        }
    }
}

/**
 * Switches between stopping and starting based on the state passed in; it never reads the
 * service's actual status itself.
 */
fun handleStreamControl(
    isPlaying: Boolean,
    context: Context,
    intent: Intent
) {
    if (isPlaying)
        stopStream(context, intent)
    else {
        // The toast appears only on the start path, before the Intent is sent.
        Toast.makeText(context, "Starting Radio.....", Toast.LENGTH_LONG).show()
        startStream(context, intent)
    }
}

/**
 * The flags are set to stopped before the STOP Intent is sent.
 */
private fun stopStream(context: Context, intent: Intent) {
    StreamHelper.updateIsPlaying(false)
    StreamHelper.updateIsPaused(true)
    intent.action = StreamHelper.Actions.STOP.toString()
    startStreamService(context, intent)
}

/**
 * Mirrors stopStream: the flags are set to playing before the START Intent is sent.
 */
private fun startStream(context: Context, intent: Intent) {
    StreamHelper.updateIsPlaying(true)
    StreamHelper.updateIsPaused(false)
    intent.action = StreamHelper.Actions.START.toString()
    startStreamService(context, intent)
}

/**
 * Both start and stop go through startForegroundService, so the receiving class handles either
 * action; Android requires a service started this way to call startForeground shortly after it
 * starts.
 */
private fun startStreamService(context: Context, intent: Intent) {
    context.startForegroundService(intent)
}

@Preview
@Composable
fun HomeScreenPreview() {
    // Fixed sample data lets the preview render without a network or a running stream.
    val liveShow = Show("1", null, "Morning Drive", "Description", "DJ X & DJ Y", "", false, false, false)
    val streamState = StreamHelper.Companion.StreamState(false, false, false, null)
    // With bannerUrl null and showBanner false, the preview shows no banner overlay.
    HomeScreen(
        navController = rememberNavController(),
        liveShow = liveShow,
        streamState = streamState,
        onPlayPause = {},
        bannerUrl = null,
        showBanner = false,
        onDismissBanner = {},
        upcomingSegments = listOf()
    )
}
