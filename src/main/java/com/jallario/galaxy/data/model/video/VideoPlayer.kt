/*
 * Plays a video inside Compose with Media3. VideoPlayer gets an ExoPlayer from VideoViewModel,
 * keyed on the stream URL. It passes that player to the private Player composable. Player builds a
 * PlayerView once, embeds it with AndroidView and counts one view after a playback threshold. The
 * PlayerView's full-screen button changes the activity's orientation and system bars through
 * hideSystemUI and showSystemUI. buildMediaSource is a separate helper that turns a URI and an
 * optional extension hint into a MediaSource.
 */
package com.jallario.galaxy.data.model.video

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.webkit.MimeTypeMap
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.PlayerView
import com.jallario.galaxy.data.model.tv.Video
import com.jallario.galaxy.ui.viewmodel.TvShowViewModel
import com.jallario.galaxy.ui.viewmodel.VideoViewModel
import kotlinx.coroutines.delay

@Composable
fun VideoPlayer(
    video: Video,
    videoType: String,
    onFullScreenChange: (Boolean) -> Unit,
    play: Boolean,
    controls:Boolean=true,
    viewModel : VideoViewModel = hiltViewModel()
 ) {
    val context = LocalContext.current

        // A new player is fetched only when the stream URL changes. Other changes to video
        // reuse the remembered player.
        val player = remember(video.hls) {
            viewModel.getOrCreatePlayer(video.hls,play)
        }
    val tvShowViewModel = hiltViewModel<TvShowViewModel>()
        // Keyed on Unit, so this runs only when VideoPlayer leaves composition, not when video.hls
        // changes and a new player is remembered.
        DisposableEffect(Unit) {
        onDispose {
            player.release()
            }
        }

        // The composition context is passed down because createPlayerView needs it to build the
        // PlayerView.
        Player (player,onFullScreenChange,play,controls,video,videoType,context,tvShowViewModel)

    }
/**
 * The caller owns the player passed in here. This composable only attaches it to a view, watches
 * its position and releases it on dispose.
 */
@Composable
private fun Player(player : ExoPlayer,
                   onFullScreenChange: (Boolean) -> Unit,
                   autoplay: Boolean,
                   controls:Boolean,
                    video:Video,
                   videoType:String,
                   context : Context,
                   tvShowViewModel: TvShowViewModel
){

    // The cast assumes the composable is hosted in an Activity. If LocalActivity is null, this
    // throws.
    val activity = LocalActivity.current as Activity
    var isFullScreen by remember { mutableStateOf(false) }
    var playbackPosition by remember { mutableStateOf(0L) }
    // Keyed on video.id, so switching to another video resets the flag and that video can be
    // counted.
    var hasViewBeenCounted by remember(video.id) { mutableStateOf(false) }
    // Remembered without keys, so autoplay and controls are applied only when the view is first
    // built. Later player changes reach the view through the AndroidView update block.
    val playerView = remember { createPlayerView(context, player, autoplay, controls) }

// Counts one clip view once playback passes 10 s (short), or one playlist video view at 30 s (long)
LaunchedEffect(key1 = player) {
    // hasViewBeenCounted is kept for each video, so a restarted effect never counts the same
    // video's view twice, and a new video is counted afresh.
    if(hasViewBeenCounted) return@LaunchedEffect
    // The first check comes one second after the effect starts, then the loop polls once per
    // second.
    delay(1_000)
    while (true) {
        // The position is truncated to whole seconds. For example, 9_999 ms gives 9, which is not
        // yet a short view, and 10_000 ms gives 10, which counts it.
        val seconds = player.currentPosition / 1000
        if (videoType == "short" && seconds >= 10 && !hasViewBeenCounted) {
            hasViewBeenCounted = true
            tvShowViewModel.addClipView(video.id.toString())
        }
        if (videoType == "long" && seconds >= 30 && !hasViewBeenCounted) {
            hasViewBeenCounted = true
            tvShowViewModel.addTvView(video.id.toString())
        }
        // The loop ends only after a count. A videoType other than "short" or "long" keeps polling
        // until the effect is cancelled.
        if (hasViewBeenCounted) break
        delay(1_000)
    }
}


// This also runs on first composition with false, so the activity starts with user orientation and
// visible system bars.
LaunchedEffect(key1 = isFullScreen) {
        // Update the activity's screen orientation and system UI visibility when toggling full-screen mode
        if (isFullScreen) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            hideSystemUI(activity)
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            showSystemUI(activity)
        }
    }

    // Pausing before release stops playback at once when the player leaves the screen.
    DisposableEffect(Unit) {
        onDispose {
            player.pause()
            player.release()
        }
    }

    AndroidView(
        factory = { playerView },
        modifier = Modifier.fillMaxSize(),
        update = { view ->
            view.player = player
            view.setFullscreenButtonClickListener { isFullScreenEnabled ->
                // Update the fullscreen state when the fullscreen button is clicked
                isFullScreen = isFullScreenEnabled
                // Local state drives orientation and system bars, while the callback lets the
                // caller adjust its own layout.
                onFullScreenChange(isFullScreenEnabled)
            }
        }
    )
    }

// Function to hide the system UI
private fun hideSystemUI(activity: Activity) {
    // From API 30 the insets controller is used, and bars hidden this way come back briefly on a
    // swipe.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.insetsController?.run {
            hide(WindowInsets.Type.systemBars())
            hide(WindowInsets.Type.navigationBars())
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        // Older APIs use the deprecated visibility flags. IMMERSIVE_STICKY gives the same
        // swipe-to-peek behaviour.
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
}

// Function to show the system UI
private fun showSystemUI(activity: Activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
        activity.window.insetsController?.run {
            show(WindowInsets.Type.systemBars())
            show(WindowInsets.Type.navigationBars())
        }
    } else {
        // Only the layout flags stay set, so the bars become visible again while the layout stays
        // laid out as if full screen.
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }
}

 // Helper function to create the PlayerView
private fun createPlayerView(context: Context, player: Player, autoplay: Boolean, controls: Boolean) = PlayerView(context).apply {
    this.player = player
    // The controller is enabled, and shown automatically, only when autoplay is true. The controls
    // flag does not affect it.
    useController = autoplay
    controllerAutoShow = autoplay
    keepScreenOn = true
    setShowNextButton(false)
    setShowRewindButton(false)
    setShowPreviousButton(false)
    setShowFastForwardButton(false)
    setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
    // Without controls, the seek bar and time views are hidden. The safe calls skip any id missing
    // from the current layout.
    if (!controls) {
        findViewById<View>(androidx.media3.ui.R.id.exo_bottom_bar)?.visibility = View.GONE
        findViewById<View>(androidx.media3.ui.R.id.exo_time)?.visibility = View.GONE
    }
}
  /**
   * Wraps a URI in a MediaItem and builds the source through the given HTTP data source factory.
   */
  fun buildMediaSource(uri: Uri,defaultHttpDataSourceFactory: DefaultHttpDataSource.Factory, overrideExtension:String?) : MediaSource {
    val mediaItemBuilder = MediaItem.Builder().setUri(uri)
    // A null, empty or unmapped extension leaves the MIME type unset, so the media source factory
    // infers the format from the URI. For example, "m3u8" is looked up through MimeTypeMap, and
    // any type it returns is forced on the item.
    if (overrideExtension != null && overrideExtension.isNotEmpty()) {
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(overrideExtension)
        if (mimeType != null) {
            mediaItemBuilder.setMimeType(mimeType)
        }
    }
    val mediaItem = mediaItemBuilder.build()
    return DefaultMediaSourceFactory(defaultHttpDataSourceFactory).createMediaSource(mediaItem)
}
