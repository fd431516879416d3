/*
 * Builds a vertical, swipeable feed of short video clips in which one shared ExoPlayer, owned by a
 * QuickiePlayerController, plays whichever page the pager has settled on. QuickieScreen reads the
 * filter from ClipsViewModel, pages the matching clips and starts the settled clip's hls stream.
 * When a clip completes, the controller's listener scrolls to the next page, and that scroll leads
 * to the next play call. Each page is a ClipItem: only the active page attaches the player to a
 * PlayerView, while the other pages show a play-icon placeholder. Filter chips and a bottom sheet
 * of show tags change the filter, which rebuilds the paged list, and the listeners and window
 * flags added here are removed when their composables leave composition.
 */
package com.jallario.galaxy.ui.tabs

import android.app.Activity
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import com.jallario.galaxy.data.model.tv.Video
import com.jallario.galaxy.ui.navigation.BottomNavigationBar
import com.jallario.galaxy.ui.navigation.OverallTopAppBar
import com.jallario.galaxy.ui.viewmodel.ClipsViewModel
import com.jallario.galaxy.ui.viewmodel.TvShowViewModel
import com.jallario.galaxy.utils.PlayerUiState
import com.jallario.galaxy.utils.QuickiePlayerController
import com.jallario.galaxy.utils.Utils
import com.jallario.galaxy.utils.scaffolds.MainScaffold
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun QuickieScreen(
    navController: NavController
){
    // Keeps the display awake for as long as this screen is composed; the flag is cleared again
    // when the screen leaves composition.
    KeepScreenOn()
    val model = hiltViewModel<ClipsViewModel>()
    val filter by model.filter.collectAsState()
    // Keying remember on filter creates a new paging flow only when the filter changes; without
    // the key, every recomposition would call getClips and restart paging from the first page.
    val clips = remember(filter) { model.getClips(filter) }.collectAsLazyPagingItems()
    // The page count is a lambda, so the pager follows clips.itemCount as more pages load; it
    // starts at 0 while nothing has loaded.
    val pagerState = rememberPagerState(pageCount = { clips.itemCount })
    // One controller, and so one player, serves every page; it is released when QuickieScreen
    // leaves composition.
    val controller = rememberQuickiePlayerController()
    var isFullScreen by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    var showSearchQuery by remember { mutableStateOf("") }
    // Keyed on both the settled page and itemCount, so playback starts after a swipe comes to rest
    // and also when the first items arrive: the page is already 0 then, but the count has changed
    // from 0.
    LaunchedEffect(pagerState.settledPage, clips.itemCount) {
        if (clips.itemCount == 0) return@LaunchedEffect
        val page = pagerState.settledPage
        // Guards against a settled page that points past a list that has shrunk, for example after
        // switching to a filter with fewer clips.
        if (page >= 0 && page < clips.itemCount) {

            // peek reads an already loaded item without marking it as accessed, so this lookup
            // alone does not make paging fetch more; a null placeholder item plays nothing.
            val clip = clips.peek(page)
            clip?.let {
                controller.play(it.hls)
            }
        }
    }


    // This listener is registered again for each paging list, so it counts the clips on screen.
    // When a clip finishes, it scrolls to the next page, and the settled-page effect above then
    // starts that clip.
    LaunchedEffect(clips) {
        controller.setOnCompletedListener {
            // The next page is based on currentPage at completion time; on the last loaded clip
            // nextPage equals itemCount, so nothing scrolls and the feed stops there.
            val nextPage = pagerState.currentPage + 1
            if (nextPage < clips.itemCount) {
                // animateScrollToPage suspends, and the completion callback is not a coroutine, so
                // the scroll is launched in the composition's scope.
                coroutineScope.launch {
                    pagerState.animateScrollToPage(nextPage)
                }
            }
        }
    }
    // showSheet decides whether the sheet is composed at all, while sheetState drives its expand
    // and hide animation.
    val sheetState = rememberModalBottomSheetState()
    var showSheet by remember { mutableStateOf(false) }

    MainScaffold(
        topBar = {
            if(!isFullScreen) {
                OverallTopAppBar(false, navController)
            }
        },
        bottomBar = {
            if(!isFullScreen){
                BottomNavigationBar(navController)
            }
        }
    ){ paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ){
            val clipTags by model.clipTags.collectAsState()

            if (showSheet) {
                ModalBottomSheet(
                    onDismissRequest = { showSheet = false },
                    sheetState = sheetState,
                    containerColor = Color(0xFF121212)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Drag handle
                        Box(
                            Modifier
                                .align(Alignment.CenterHorizontally)
                                .width(40.dp)
                                .height(4.dp)
                                .background(Color.Gray, RoundedCornerShape(2.dp))
                        )

                        Spacer(Modifier.height(12.dp))

                        Text(
                            text = "Select Show",
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )

                        Spacer(Modifier.height(12.dp))

                        LazyColumn {
                            // Tag names are matched case-insensitively against showSearchQuery.
                            val filteredTags = clipTags.filter {
                                it.name.contains(showSearchQuery, ignoreCase = true)
                            }

                            // The currently selected show is listed first
                            val activeTag = clipTags.find { it.id == filter }

                            // Example: with tags A, B, C and filter equal to B's id, the list
                            // reads B, A, C; when the filter is one of the fixed chip values, no
                            // tag id matches and the filtered list is shown unchanged.
                            val finalList = if (activeTag != null) {
                                listOf(activeTag) + filteredTags.filter { it.id != filter }
                            } else {
                                filteredTags
                            }
                            items(finalList) { tag ->
                                Text(
                                    text = tag.name,
                                    color = Color.White,
                                    fontWeight = if (tag.id == filter) FontWeight.Bold else FontWeight.Normal,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // Changing the filter re-keys the remembered paging
                                            // flow above, so a new clip list is built; the sheet
                                            // closes in the same click.
                                            model.setFilter(tag.id)
                                            showSheet = false
                                        }
                                        .padding(vertical = 12.dp)
                                )
                            }
                        }


                    }
                }
            }
            VerticalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                val clip = clips[page] ?: return@VerticalPager
                ClipItem(
                    clip = clip,
                    isActive = page == pagerState.settledPage,
                    player = controller.player
                )
            }
            // The callback only raises showSheet, because the sheet and its state live in
            // QuickieScreen.
            FiltersOverlay(model, {
                showSheet = true
            }, Modifier.align(Alignment.TopCenter).padding(top=16.dp))
        }
    }
}

/**
 * Renders one pager page: a black backdrop, either the live player with its buffering loader or a
 * placeholder, a play icon while paused, and a bottom caption with a progress bar, all reading the
 * shared player.
 */
@Composable
fun ClipItem(
    clip: Video,
    isActive: Boolean,
    player: ExoPlayer,
) {
    val isPlaying = rememberPlaybackOverlayState(player)
    val videoUiState = rememberPlayerUiState(player)
    val tvShowViewModel = hiltViewModel<TvShowViewModel>()


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .pointerInput(isActive) {
                // pointerInput is keyed on isActive, so the gesture block restarts when the page
                // gains or loses the active role; inactive pages return early and get no
                // tap-to-toggle handling.
                if (!isActive) return@pointerInput
                detectTapGestures(
                    onTap = {
                        if (player.isPlaying) player.pause()
                        else player.play()
                    }
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Only the active page composes a PlayerView, so the single player's output is attached to
        // one view at a time.
        if (isActive) {
            QuickiePlayerView(player = player, clip = clip, tvShowViewModel = tvShowViewModel)
            VideoLoaderOverlay(
                visible = videoUiState.isBuffering
            )
        } else {
            ClipThumbnail(clip)
        }
        // isPlaying follows the shared player, not this page, so the icon's visibility reflects
        // whatever the player is doing.
        TapToPauseOverlay(
            isPlaying = isPlaying.value,
            modifier = Modifier.fillMaxSize()
        )
        RightActions(
            clip = clip,
            modifier = Modifier.align(Alignment.CenterEnd)
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .background(Color.Black.copy(alpha = 0.5f))
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BottomText(
                clip = clip,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            AnimatedVideoProgressBar(
                player,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            )

        }
    }
}

@Composable
fun ClipThumbnail(
    clip: Video
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = Color.White.copy(alpha = 0.6f)
        )
    }
}
@Composable
fun BottomText(
    clip: Video,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = clip.title,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(Modifier.height(4.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = Utils.getTimeAgo(clip.tstamp),
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 14.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // The weighted spacer takes all remaining width, pushing the view count to the right
            // edge of the row.
            Spacer(Modifier.weight(1f))

            Text(
                text = "${clip.views} views",
                color = Color.White,
                fontSize = 12.sp
            )

        }
    }
}


@Composable
fun ActionIcon(icon: ImageVector, count: Int?) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = Color.White
        )
        if (count != null) {
            Text(
                text = count.toString(),
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}
@Composable
fun RightActions(clip: Video, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(start = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
    }
}





/**
 * Ties the controller's lifetime to composition: remember creates it once, and
 * DisposableEffect(Unit) releases it once, when the caller leaves composition.
 */
@Composable
fun rememberQuickiePlayerController(): QuickiePlayerController {
    val context = LocalContext.current
    val controller = remember { QuickiePlayerController(context) }

    DisposableEffect(Unit) {
        onDispose {
            controller.release()
        }
    }

    return controller
}

@Composable
fun QuickiePlayerView(
    player: ExoPlayer,
    clip: Video,
    tvShowViewModel: TvShowViewModel,
) {
    val context = LocalContext.current

    // The PlayerView is created once per QuickiePlayerView, with its built-in controller and
    // buffering spinner turned off, because tap handling and VideoLoaderOverlay cover those here.
    val playerView = remember {
        PlayerView(context).apply {
            useController = false
            controllerAutoShow = false
            setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }
    // This flag is held per QuickiePlayerView, which leaves composition when its page goes
    // inactive, so coming back to a clip starts the ten-second count again.
    var hasViewBeenCounted by remember { mutableStateOf(false) }

    // Counts a view once the clip has played for at least 10 seconds
    LaunchedEffect(player) {
        // Polls once a second; currentPosition is in milliseconds and integer division gives whole
        // seconds, so 9999 ms gives 9 and is not yet counted, while 10000 ms gives 10 and is.
        while (!hasViewBeenCounted) {
            delay(1000)
            if(player.currentPosition/1000 >= 10 && !hasViewBeenCounted) {
                print("TheViewClip : ${clip.id}")
                hasViewBeenCounted = true
                tvShowViewModel.addClipView(clip.id.toString())
            }
        }
    }

    // The player is attached when this composable enters and detached on dispose, so a view that
    // has left composition no longer holds the player.
    DisposableEffect(player) {
        playerView.player = player
        onDispose { playerView.player = null }
    }

    // factory returns the remembered view, so the same PlayerView instance is reused across
    // recompositions.
    AndroidView(
        factory = { playerView },
        modifier = Modifier.fillMaxSize()
    )
}


@Composable
fun AnimatedVideoProgressBar(
    player: ExoPlayer,
    modifier: Modifier = Modifier
) {
    val animatedProgress = remember { Animatable(0f) }

    LaunchedEffect(player) {
        while (true) {
            // Duration can be zero or negative before the media is prepared; the fallback of 1
            // avoids dividing by zero. Example: 15000 ms played of 30000 ms gives 0.5.
            val duration = player.duration.takeIf { it > 0 } ?: 1L
            val currentProgress = player.currentPosition.toFloat() / duration

            // animateTo suspends for about 300 ms, then the loop waits 250 ms, so the bar moves
            // roughly every 550 ms, each time easing from its last value to the new ratio.
            animatedProgress.animateTo(
                targetValue = currentProgress,
                animationSpec = tween(
                    durationMillis = 300,
                    easing = LinearEasing
                )
            )
            delay(250)

        }
    }

    LinearProgressIndicator(
        progress = animatedProgress.value,
        modifier = modifier
            .height(3.dp),
        color = Color.White,
        trackColor = Color.White.copy(alpha = 0.3f)
    )
}



@Composable
fun rememberPlaybackOverlayState(player: ExoPlayer): MutableState<Boolean> {
    // The initial value is read from the player at first composition; after that only the listener
    // below updates it.
    val isPlaying = remember { mutableStateOf(player.isPlaying) }


    // The listener is removed on dispose, so the shared player does not keep calling into pages
    // that have left composition.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying.value = playing
            }
        }

        player.addListener(listener)

        onDispose {
            player.removeListener(listener)
        }
    }

    return isPlaying
}

@Composable
fun TapToPauseOverlay(
    isPlaying: Boolean,
    modifier: Modifier = Modifier,
) {
    // Shown only while not playing; enter and exit each combine a fade with a scale.
    AnimatedVisibility(
        visible = !isPlaying,
        enter = fadeIn() + scaleIn(),
        exit = fadeOut() + scaleOut(),
    ){
        Box(modifier=modifier,
        contentAlignment = Alignment.Center) {
            Icon(Icons.Default.PlayArrow, contentDescription = null, modifier = Modifier.size(72.dp), tint = Color.White)
        }
    }
}

@Composable
fun FiltersOverlay(viewModel : ClipsViewModel,onShowAllShows: ()->Unit,modifier: Modifier = Modifier){
    val filter by viewModel.filter.collectAsState()
    Box(
        modifier
    ){
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            FilterChip("Our Picks", filter == "our_picks", {viewModel.setFilter("our_picks")})
            FilterChip("Recent", filter == "latest", {viewModel.setFilter("latest")})
            FilterChip("Hottest", filter == "most-viewed",{viewModel.setFilter("most-viewed")})
            // This chip counts as selected for any filter outside the three fixed values, such as
            // a show tag id chosen in the sheet.
            FilterChip("All Shows ⌄", !listOf("our_picks", "latest", "most-viewed").contains(filter),onShowAllShows)
        }
    }

}
@Composable
fun FilterChip(label: String, selected: Boolean = false, onClick: () -> Unit = {}) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(if (selected) Color(0xFF980000) else Color.Black.copy(0.4f))
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(text = label, color = Color.White, fontSize = 14.sp,)
    }
}


@Composable
fun KeepScreenOn() {
    val context = LocalContext.current
    // Does nothing for any context that is not itself an Activity, since there is no window to
    // flag.
    val activity = context as? Activity ?: return

    DisposableEffect(Unit) {
        activity.window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        onDispose {
            activity.window.clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }
    }
}


@Composable
fun rememberPlayerUiState(player: ExoPlayer): PlayerUiState {
    // One state object per composable instance; the listener below writes into it.
    val state = remember { PlayerUiState() }

    DisposableEffect(player) {
        val listener = object : Player.Listener {
            // Every playback state change overwrites the flag, so moving to ready, ended or idle
            // clears it.
            override fun onPlaybackStateChanged(playbackState: Int) {
                // The loader shows while the player buffers, not while it fetches ahead.
                state.isBuffering = playbackState == Player.STATE_BUFFERING
            }
        }

        player.addListener(listener)

        onDispose {
            player.removeListener(listener)
        }
    }

    return state
}



@Composable
fun VideoLoaderOverlay(
    visible: Boolean,
    modifier: Modifier = Modifier
) {
    // The loader covers the whole page and fades in or out as visible changes.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
        modifier = modifier.fillMaxSize(),
        content = ComposableSingletonsQuickies.loadingOverlay
    )
}
