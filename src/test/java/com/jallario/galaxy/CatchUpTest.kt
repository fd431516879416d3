/*
 * Robolectric tests of the Catch Up flow against the API stub. They cover opening a playlist,
 * playing a video through full screen and a rotation, the offline toast, a counted view, the shows
 * flow and an unknown playlist. Expected titles, counts and URLs are read from the stub, not
 * written into the tests.
 */
package com.jallario.galaxy

import android.content.res.Configuration
import android.net.ConnectivityManager
import android.view.View
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.jallario.galaxy.data.repository.TvShowRepository
import com.jallario.galaxy.ui.viewmodel.PlayBackViewModel
import com.jallario.galaxy.ui.viewmodel.TvShowViewModel
import com.jallario.galaxy.utils.DataState
import com.jallario.galaxy.utils.service.ApiService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatchUpTest {
    /**
     * Order 0 runs before the activity rule, so the stub is up and the network has internet before
     * MainActivity starts.
     */
    @get:Rule(order = 0)
    val api = ApiStubRule()

    /** MainActivity built by Robolectric.buildActivity, whose configuration changes honour the manifest. */
    class MainActivityRule : ExternalResource() {
        lateinit var controller: ActivityController<MainActivity>
        // setup() takes the activity through create, start, resume and visible.
        override fun before() { controller = Robolectric.buildActivity(MainActivity::class.java).setup() }
        override fun after() {
            controller.pause().stop().destroy()
            // As ActivityScenario does on close: a dispatch left queued would stall Compose in the next test.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @get:Rule(order = 1)
    val compose = AndroidComposeTestRule(MainActivityRule()) { it.controller.get() }

    private val show: JsonObject get() = api.get("/tv/playlists/").asJsonArray[0].asJsonObject

    /**
     * Opens the Catch Up tab, waits for the first show's card and checks that its thumbnail
     * carries the title, then opens it. It waits for the playlist's first video and returns the
     * stub's JSON for that video.
     */
    private fun openFirstPlaylist(): JsonObject {
        compose.onNodeWithText("Catch Up").performClick()
        compose.waitForText(show["title"].asString)
        compose.onNodeWithContentDescription(show["title"].asString).assertExists()
        compose.onNodeWithText(show["title"].asString).performClick()
        val video = api.get("/tv/playlists/${show["id"].asInt}/videos/").asJsonObject["videos"].asJsonArray[0].asJsonObject
        compose.waitForText(video["title"].asString)
        return video
    }

    @Test
    fun catchUpOpensAShowsPlaylist() {
        val video = openFirstPlaylist()
        // Several nodes can match the substring, so only the first one is checked.
        compose.onAllNodesWithText("${video["views"].asInt} View(s)", substring = true)[0].assertExists()
        compose.onAllNodesWithText("ago", substring = true)[0].assertExists()
    }

    @Test
    fun aVideoOpensThePlayerWhichGoesFullScreenAndTurns() {
        val video = openFirstPlaylist()
        // Clicks the first unlabelled clickable node, then waits up to 10 s for exactly one player
        // view.
        compose.onAllNodes(unlabelledClickable)[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { compose.playerViews().size == 1 }
        val playerView = compose.playerViews().single()
        assertEquals(video["hls"].asString, playerView.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // "Zzina" must be visible now and gone after the full-screen button is clicked.
        compose.onNodeWithText("Zzina").assertExists()

        // Views are touched on the UI thread; this clicks media3's full-screen button inside the
        // player view.
        compose.runOnUiThread { playerView.findViewById<View>(androidx.media3.ui.R.id.exo_fullscreen)!!.performClick() }
        compose.onNodeWithText("Zzina").assertDoesNotExist()

        // The device turns, as the full-screen request asks.
        val activity = compose.activity
        // The current configuration with width and height swapped, so 360 x 640 dp becomes 640 x
        // 360 dp.
        val landscape = Configuration(activity.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
            screenWidthDp = activity.resources.configuration.screenHeightDp
            screenHeightDp = activity.resources.configuration.screenWidthDp
        }
        compose.runOnUiThread { compose.activityRule.controller.configurationChange(landscape) }
        compose.waitForIdle()
        // The same activity instance means no recreation, which holds only if the manifest lets
        // MainActivity handle the change itself.
        assertSame(activity, compose.activity)
        val player = compose.playerViews().single().player as ExoPlayer
        assertFalse(player.isReleased)
        assertEquals(video["hls"].asString, player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun offlineThePlayerOnlyShowsAToast() {
        openFirstPlaylist()
        val connectivity = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        // With null capabilities, Utils.isInternetAvailable returns false, so the click should
        // show the toast and open no player.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        compose.onAllNodes(unlabelledClickable)[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertTrue(compose.playerViews().isEmpty())
    }

    @Test
    fun aLongVideoViewIsCountedOnTheServer() {
        val path = "/tv/playlists/${show["id"].asInt}/videos/"
        val video = api.get(path).asJsonObject["videos"].asJsonArray[0].asJsonObject
        // Triggers the view update directly through the activity-scoped TvShowViewModel.
        ViewModelProvider(compose.activity)[TvShowViewModel::class.java].addTvView(video["id"].asString)
        compose.waitUntil(10_000) {
            // Compares with the count read at the start of this test, so increments that earlier
            // tests left on the shared stub don't matter.
            api.get(path).asJsonObject["videos"].asJsonArray[0].asJsonObject["views"].asInt == video["views"].asInt + 1
        }
    }

    @Test
    fun theShowsFlowLetsItsCollectorStopAtTheFirstSuccess() {
        // first cancels the flow at the first Success; the test passes only if that ends without
        // hanging or throwing. ApiService.instance is used directly, outside Hilt.
        val first = runBlocking { TvShowRepository(ApiService.instance).getTvShows().first { it is DataState.Success } }
        assertEquals(show["title"].asString, (first as DataState.Success).data[0].title)
    }

    @Test
    fun anUnknownPlaylistGivesNoVideosAndTheServersError() {
        val model = ViewModelProvider(compose.activity)[PlayBackViewModel::class.java]
        model.getShowPlaybacks("99")
        compose.waitUntil(10_000) {
            // Idling the main looper runs the state updates that the model posts there.
            shadowOf(Looper.getMainLooper()).idle()
            model.hasError
        }
        // The stand-in's 400 body: {"error": "No playlist with id 99"}
        assertEquals("No playlist with id 99", model.errorMessage)
        assertTrue(model.playlist.isEmpty())
    }
}
