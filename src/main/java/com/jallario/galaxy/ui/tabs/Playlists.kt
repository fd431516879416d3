/*
 * Shows a scrollable list of one show's videos. Each video appears as a card with an inline player
 * and a caption giving its title, view count and age. PlaylistsScreen fetches the list for the
 * given id and owns a full-screen flag, hiding both app bars while the flag is set.
 * PlaylistContent lays the videos out lazily. PlaylistClip turns a tap on a card into a player
 * route and passes the full-screen callback down to VideoPlayer. Description turns the video's
 * timestamp into a relative age and leaves the age blank when parsing fails.
 */
package com.jallario.galaxy.ui.tabs

import android.os.Build
import android.util.Base64
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import com.jallario.galaxy.data.model.tv.Video
import com.jallario.galaxy.data.model.video.VideoPlayer
import com.jallario.galaxy.ui.navigation.BottomNavigationBar
import com.jallario.galaxy.ui.navigation.OverallTopAppBar
import com.jallario.galaxy.ui.viewmodel.PlayBackViewModel
import com.jallario.galaxy.utils.Utils
import com.jallario.galaxy.utils.scaffolds.MainScaffold
import com.google.gson.Gson
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

/**
 * NO_WRAP keeps the encoded text on one line, with no line breaks inside the route string.
 */
private const val BASE_64_FLAGS = Base64.NO_WRAP

/**
 * The same tag is sent to the player route in encoded form and handed unencoded to the inline
 * VideoPlayer.
 */
private const val VIDEO_TYPE_LONG = "long"

@Composable
fun PlaylistsScreen(
    id : String,
    navController: NavController
) {
    // The videos are read synchronously from the view model, using the show id passed in.
    val showPlaybacks = hiltViewModel<PlayBackViewModel>().getShowPlaybacks(id)

    // A single flag is shared by every clip, because any player can set it through
    // onFullScreenChange. remember keeps its value across recompositions.
    var isFullScreen by remember { mutableStateOf(false) }

    MainScaffold(
        canNavigateBack = true,
        topBar = {
        if(!isFullScreen){
            OverallTopAppBar(
                canNavigateBack = true, navController
            )
        }
        },
        bottomBar = {
            if(!isFullScreen) BottomNavigationBar(navController)
        },
    ) {
        PlaylistContent(
            playlists = showPlaybacks,
            onFullScreenChange = { isFullScreen = it },
            navController = navController
        )
    }

}

@Composable
private fun PlaylistContent(
    playlists: List<Video>,
    onFullScreenChange: (Boolean) -> Unit,
    navController: NavController
){

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            LazyColumn(
                modifier = Modifier
                    .padding(
                        horizontal = 0.dp,
                        vertical = 108.dp
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Items are keyed by video id, so each item's state, including its player, stays
                // with its video when the list changes. LazyColumn rejects duplicate keys, so ids
                // must be unique within the list.
                items(
                    count = playlists.size,
                    key = {
                        playlists[it].id
                    }
                ) { index ->
                    PlaylistClip(
                        video = playlists[index],
                        onFullScreenChange = onFullScreenChange,
                        navController = navController
                    )
                }
            }
        }

}

@Composable
private fun PlaylistClip(
    video: Video,
    onFullScreenChange: (Boolean) -> Unit,
    navController: NavController

) {

    // Player route carrying the video as Base64-encoded JSON and the video type
    val encodedUrl = remember(video) {
        // The whole Video is serialized with Gson, so the player destination must decode Base64
        // and then JSON to rebuild it. remember(video) repeats this work only when the video
        // changes.
        val videoJson = Gson().toJson(video)
        val videoJsonEncoded = Base64.encodeToString(videoJson.toByteArray(Charsets.UTF_8), BASE_64_FLAGS)
        val videoType = Base64.encodeToString(VIDEO_TYPE_LONG.toByteArray(Charsets.UTF_8), BASE_64_FLAGS)
        "player?video=$videoJsonEncoded&videotype=$videoType"
    }

    Card (
       modifier =  Modifier
           .clickable {
               // The route has the form "player?video=<encoded json>&videotype=<encoded type>",
               // and it is built once per video.
               navController.navigate(encodedUrl)
           },
        shape = RoundedCornerShape(16.dp)
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .height(220.dp)
        ) {

            // The inline player is composed only on API 30 and above. Below that, the card stays
            // an empty box 220dp high.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                VideoPlayer(video, VIDEO_TYPE_LONG,
                    onFullScreenChange, play = false)
            }


        }

    }

    // The caption is a sibling of the card inside the same list item, so it appears below the card
    // rather than inside it.
    Description(clip = video)

}

@Composable
private fun Description(clip: Video) {

    // The result is keyed on the timestamp, so parsing runs only when the timestamp changes, not
    // on every recomposition.
    val postedTime:String? = remember(clip.tstamp) {
        // The pattern needs exactly six fraction digits and an offset, for example
        // "2024-01-05T10:15:30.123456+02:00". Any other shape throws and falls through to null,
        // which shows no time.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX")
        try {
            // The parsed instant is moved to the device's time zone before its offset is dropped,
            // so formatTimeAgo receives a local date-time.
            val parsedDateTime = OffsetDateTime.parse(clip.tstamp, formatter)
                .atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
            Utils.formatTimeAgo(parsedDateTime)
        } catch (e: DateTimeParseException) {
            println("Error parsing date-time string: $formatter - ${e.message}")
            // Only DateTimeParseException is caught. Returning null here leaves the age empty
            // instead of failing the composition.
            null
        }
    }

    Column(
        modifier = Modifier.padding(4.dp)
    ) {
        Text(
            text = clip.title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(4.dp),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 2
        )


        // With a null time the caption still ends with the separator, for example "12 View(s)  |
        // ".
        val subTitle = "${clip.views} View(s)  |  ${postedTime.orEmpty()}"

        Text(
            text = subTitle,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(4.dp)
        )

        Spacer(modifier = Modifier.height(4.dp))

    }

}
