/*
 * Renders a paged list of video clips as cards. The first loaded clip gets a large card with an
 * embedded player, and each later clip gets a compact row with a small player on the left.
 * ClipsContent walks the LazyPagingItems, passes each non-null item to LatestClip or OtherClips,
 * and adds a loading indicator while Paging refreshes or appends. Both card builders serialize the
 * clip with Gson, Base64-encode it into a player route and navigate there on tap. Both share
 * Description for the title, view count and relative time.
 */
package com.jallario.galaxy.ui.tabs

import android.os.Build
import android.util.Base64
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.jallario.galaxy.data.model.tv.Video
import com.jallario.galaxy.data.model.video.VideoPlayer
import com.jallario.galaxy.utils.CircularProgressBar
import com.jallario.galaxy.utils.Utils
import com.google.gson.Gson
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * NO_WRAP keeps the encoded text free of line breaks, which would otherwise end up inside the
 * navigation route.
 */
private const val BASE_64_FLAGS = Base64.NO_WRAP
/**
 * Encoded into the videotype parameter of both routes and passed to the compact player in
 * OtherClips.
 */
private const val VIDEO_TYPE_SHORT = "short"
/**
 * Passed only to the large player in LatestClip and never placed in a route.
 */
private const val VIDEO_TYPE_LONG = "long"

@Composable
fun ClipsScreen(navController : NavController) {
}

@Composable
private fun ClipsContent(
    items : LazyPagingItems<Video>,
    isFullscreen: Boolean,
    onFullScreenChange: (Boolean) -> Unit,
    controller : NavController
) {

    Column(
        Modifier
            .fillMaxSize()
            .padding(0.dp)
    ) {

        Spacer(
            modifier = Modifier.height(8.dp)
        )

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {

            // Reading items[index] returns the item and also tells Paging that this position was
            // reached, which is what drives loading further pages. A null result is a placeholder
            // that has not loaded yet, and it produces an empty entry.
            items(items.itemCount) { index ->
                val video = items[index]
                video?.let {
                    // Only position 0 gets the large layout, so the clip at the head of the
                    // refreshed data is the one featured.
                    if (index == 0) {
                        LatestClip(video, onFullScreenChange, controller)
                    } else {
                        OtherClips(video, onFullScreenChange, controller)
                    }
                }

            }

            items.apply {
                // The when stops at the first matching branch, so during a refresh the append
                // state is not checked and at most one LoadingItem is added after the clips.
                when {
                    loadState.refresh is LoadState.Loading -> {
                        item { LoadingItem() }
                    }

                    loadState.append is LoadState.Loading -> {
                        item { LoadingItem() }
                    }

                    loadState.refresh is LoadState.Error -> {

                    }

                    loadState.append is LoadState.Error -> {

                    }
                }
            }

        }
    }
}

@Composable
internal fun LoadingItem(modifier : Modifier = Modifier) {
    // The layout uses only the caller's modifier, so with the default it shrinks to the progress
    // bar's own size and the centering applies within that.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressBar(true)
    }
}

@Composable
private fun LatestClip(video : Video, onFullScreenChange: (Boolean) -> Unit, controller : NavController) {
    // Player route carrying the clip as Base64-encoded JSON
    val route = remember(video) {
        // remember compares the key with equals, so the JSON and Base64 work is redone only when
        // an unequal Video arrives.
        val videoJson = Gson().toJson(video)
        "player?video=${
            Base64.encodeToString(videoJson.toByteArray(), BASE_64_FLAGS)
        }&videotype=" + "${
            Base64.encodeToString(VIDEO_TYPE_SHORT.toByteArray(), BASE_64_FLAGS)
        }"
    }

    val shape = RoundedCornerShape(16.dp)

    // Keying on controller and route hands clickable the same lambda across recompositions until
    // either key changes.
    val onClick = remember(controller, route) {
        {
            controller.navigate(route)
        }
    }

    Card(modifier = Modifier
        .clickable(onClick = onClick)
        .fillMaxWidth()
        .padding(8.dp),
        shape = shape) {

        Column(modifier = Modifier
            .fillMaxSize()
            .height(220.dp)) {

            // Below API 30 no player is composed, which leaves the 220dp column empty above the
            // description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                VideoPlayer(video, VIDEO_TYPE_LONG, onFullScreenChange, false)
            }
        }

        Description(video)
    }
}

@Composable
private fun OtherClips(video : Video, onFullScreenChange: (Boolean) -> Unit, controller: NavController) {
    // Player route carrying the clip as Base64-encoded JSON
    val route = remember(video) {
        val videoJson = Gson().toJson(video)
        "player?video=${
            Base64.encodeToString(videoJson.toByteArray(), BASE_64_FLAGS)
        }&videotype=" + "${
            Base64.encodeToString(VIDEO_TYPE_SHORT.toByteArray(), BASE_64_FLAGS)
        }"
    }

    val shape = RoundedCornerShape(16.dp)

    val onClick = remember(controller, route) {
        {
            controller.navigate(route)
        }
    }

    Card(modifier = Modifier
        .clickable(onClick = onClick)
        .fillMaxWidth()
        .padding(8.dp),
        shape = shape) {

        Row(modifier = Modifier
            .fillMaxSize()
            .height(110.dp)) {

            Column(modifier = Modifier.width(120.dp)) {

                // Below API 30 the 120dp slot stays blank and only the description shows in the
                // row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    VideoPlayer(video, VIDEO_TYPE_SHORT, onFullScreenChange, false)
                }
            }

            Description(video)
        }
    }
}

@Composable
private fun Description(video: Video) {
    // The key is the timestamp alone, so the relative text is computed once per value and not
    // refreshed while the card stays composed.
    val time = remember(video.tstamp) {
        // A value ending in a fraction such as .123456 followed by +05:30 matches, and XXX also
        // accepts Z for a zero offset.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
        // Parsing throws if tstamp lacks exactly six fractional digits or an offset.
        // The time is moved into the device's zone, which LocalDateTime.now() reads.
        val offSetDatetime = OffsetDateTime.parse(video.tstamp, formatter)
            .atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
        Utils.formatTimeAgo(offSetDatetime)
    }

    Column(modifier = Modifier.padding(8.dp)) {

        // Titles longer than two lines are cut with an ellipsis, which keeps the compact rows
        // within their fixed height.
        Text(text = video.title,
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.titleMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2)

        // views is inserted as-is, so a count of 1 reads "1 View(s)".
        Text(text = "${video.views} View(s)  |  $time",
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.bodySmall)

        Spacer(
            modifier = Modifier.height(4.dp)
        )
    }
}
