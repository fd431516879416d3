package com.jallario.galaxy

import android.net.ConnectivityManager
import android.view.View
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.jallario.galaxy.ui.viewmodel.PlayBackViewModel
import com.jallario.galaxy.ui.viewmodel.TvShowViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatchUpTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val show: JsonObject get() = api.get("/tv/playlists/").asJsonArray[0].asJsonObject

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
        compose.onAllNodesWithText("${video["views"].asInt} View(s)", substring = true)[0].assertExists()
        compose.onAllNodesWithText("ago", substring = true)[0].assertExists()
    }

    @Test
    fun aVideoOpensThePlayerWhichGoesFullScreen() {
        val video = openFirstPlaylist()
        compose.onAllNodes(unlabelledClickable)[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { compose.playerViews().size == 1 }
        val playerView = compose.playerViews().single()
        assertEquals(video["hls"].asString, playerView.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        compose.onNodeWithText("Zzina").assertExists()

        compose.runOnUiThread { playerView.findViewById<View>(androidx.media3.ui.R.id.exo_fullscreen)!!.performClick() }
        compose.onNodeWithText("Zzina").assertDoesNotExist()
    }

    @Test
    fun offlineThePlayerOnlyShowsAToast() {
        openFirstPlaylist()
        val connectivity = compose.activity.getSystemService(ConnectivityManager::class.java)!!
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
        ViewModelProvider(compose.activity)[TvShowViewModel::class.java].addTvView(video["id"].asString)
        compose.waitUntil(10_000) {
            api.get(path).asJsonObject["videos"].asJsonArray[0].asJsonObject["views"].asInt == video["views"].asInt + 1
        }
    }

    @Test
    fun anUnknownPlaylistGivesNoVideosAndTheServersError() {
        val model = ViewModelProvider(compose.activity)[PlayBackViewModel::class.java]
        model.getShowPlaybacks("99")
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            model.hasError
        }
        // The stand-in's 400 body: {"error": "No playlist with id 99"}
        assertEquals("No playlist with id 99", model.errorMessage)
        assertTrue(model.playlist.isEmpty())
    }
}
