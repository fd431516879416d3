/*
 * Drives MainActivity's Home screen under Robolectric, with ApiStubRule in place before the
 * activity starts, and compares what it shows with the JSON that api.get gives for the same paths.
 * The play tests follow a START or STOP Intent from a click into StreamHelper. They run the
 * service by hand with Robolectric.buildService and watch its MediaPlayer through reflection and
 * the static StreamHelper.streamState. The failure tests swap the static ApiService.apiService and
 * put the working client back in finally, so that the next test finds it. Other tests cover
 * HomeViewModel fetching the live show again after a failure, and the banner's dismissal being
 * stored.
 */
package com.jallario.galaxy

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.jallario.galaxy.data.model.radio.Show
import com.jallario.galaxy.data.repository.DataStoreRepositoryImpl
import com.jallario.galaxy.ui.tabs.PromotionalBanner
import com.jallario.galaxy.ui.viewmodel.HomeViewModel
import com.jallario.galaxy.utils.StreamHelper
import com.jallario.galaxy.utils.service.ApiService
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    /**
     * In JUnit, a rule with a lower order wraps the ones with higher orders, so ApiStubRule is set
     * up before the compose rule launches MainActivity and is torn down after it.
     */
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Reflection with isAccessible reads StreamHelper's mediaPlayer field, so the tests can poll
     * the player's isPlaying and check that the field is null after STOP.
     */
    private val field = StreamHelper::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }

    /** Lets ShadowMediaPlayer play the stand-in's live link. */
    private fun registerLiveLink() = ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource(api.get("/radio/link/live/").asJsonObject["main"].asString), ShadowMediaPlayer.MediaInfo(60_000, 0)
    )

    @Test
    fun homeShowsTheShowOnAir() {
        val show = api.get("/radio/showtimes/now-playing/").asJsonObject
        compose.waitForText(show["title"].asString)
        compose.onNodeWithText(show["presenters"].asString).assertIsDisplayed()
    }

    @Test
    fun playButtonStartsAndStopsTheStream() {
        compose.waitForText(api.get("/radio/showtimes/now-playing/").asJsonObject["title"].asString)
        // Robolectric's MediaPlayer accepts only data sources it has media info for, so the live
        // URL is registered (60 000 ms long, ready after a 0 ms delay) before any START runs.
        registerLiveLink()
        val app = compose.activity.application
        // The service builds the API client itself where nothing has built it yet.
        ApiService.apiService = null

        // onNode fails if more than one node matches, so this relies on the play button being the
        // one clickable node on Home with neither text nor a content description.
        compose.onNode(unlabelledClickable).performClick()
        assertEquals("Starting Radio.....", ShadowToast.getTextOfLatestToast())
        // Robolectric records started services without running them, and nextStartedService takes
        // the Intent the click sent, so the test builds the service from that Intent itself.
        val start = shadowOf(app).nextStartedService
        assertEquals(StreamHelper.Actions.START.toString(), start.action)
        // create() runs onCreate, and startCommand(0, 1) runs onStartCommand with flags 0 and
        // start id 1; the later STOP uses start id 2 on the same service.
        val service = Robolectric.buildService(StreamHelper::class.java, start).create().startCommand(0, 1)
        assertEquals("galaxy_fm", shadowOf(service.get()).lastForegroundNotification.channelId)
        // Each poll idles the main looper so that posted callbacks can run, and reads the field
        // afresh, since it may still be null.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            (field.get(service.get()) as MediaPlayer?)?.isPlaying == true
        }
        assertTrue(StreamHelper.streamState.value.isPlaying)
        assertNull(StreamHelper.streamState.value.error)

        // The same node is clicked a second time, and this time it must send STOP rather than
        // START.
        compose.onNode(unlabelledClickable).performClick()
        val stop = shadowOf(app).nextStartedService
        assertEquals(StreamHelper.Actions.STOP.toString(), stop.action)
        service.withIntent(stop).startCommand(0, 2)
        assertNull(field.get(service.get()))
        assertFalse(StreamHelper.streamState.value.isPlaying)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun aFailingLiveLinkEndsInAnErrorAndAToast() {
        // The working client is kept so that finally can restore the shared ApiService.apiService
        // even when an assertion fails.
        val working = ApiService.instance
        // A server that refuses the connection.
        ApiService.apiService = Retrofit.Builder().baseUrl("http://127.0.0.1:1")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        try {
            // Here the START Intent is built by hand rather than by a click, so the service runs
            // without any Home UI step.
            val start = Intent(compose.activity, StreamHelper::class.java).setAction(StreamHelper.Actions.START.toString())
            val service = Robolectric.buildService(StreamHelper::class.java, start).create().startCommand(0, 1)
            // The wait ends once the service has called stopSelf; only then are the error, the
            // stopped state and the toast text checked.
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                shadowOf(service.get()).isStoppedBySelf
            }
            assertNotNull(StreamHelper.streamState.value.error)
            assertFalse(StreamHelper.streamState.value.isPlaying)
            assertEquals("Failed to play stream. Please check your internet connection.", ShadowToast.getTextOfLatestToast())
        } finally {
            ApiService.apiService = working
        }
    }

    @Test
    fun aPlaybackErrorMidStreamEndsThePlayingState() {
        registerLiveLink()
        val start = Intent(compose.activity, StreamHelper::class.java).setAction(StreamHelper.Actions.START.toString())
        val service = Robolectric.buildService(StreamHelper::class.java, start).create().startCommand(0, 1)
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            (field.get(service.get()) as MediaPlayer?)?.isPlaying == true
        }
        // invokeErrorListener calls the player's error listener as if the server had died. The
        // player must then be in IDLE, the state MediaPlayer.reset() leaves, and not in ERROR.
        val player = field.get(service.get()) as MediaPlayer
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0)
        assertFalse(StreamHelper.streamState.value.isPlaying)
        assertEquals("Stream playback error", StreamHelper.streamState.value.error)
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).state)
    }

    @Test
    fun theLiveShowIsFetchedAgainAfterAFailure() {
        val working = ApiService.instance
        var calls = 0
        // Kotlin delegation sends every ApiService call to working except getShow. The first
        // getShow (calls is 0) throws IOException("offline"), and each later one passes through.
        ApiService.apiService = object : ApiService by working {
            override suspend fun getShow(): Show = if (calls++ == 0) throw IOException("offline") else working.getShow()
        }
        try {
            val model = HomeViewModel(DataStoreRepositoryImpl(compose.activity))
            // getHomeLiveShow(true) starts the first fetch, and the wait ends once that failing
            // call has been made (calls == 1).
            model.getHomeLiveShow(true)
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                calls == 1
            }
            // The next whole hour, when the show is fetched again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
            // Idling the looper for an hour covers any wait up to the next whole hour, so by now a
            // second getShow should have run and set the title from api.get.
            val title = api.get("/radio/showtimes/now-playing/").asJsonObject["title"].asString
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                model.liveShow.title == title
            }
        } finally {
            ApiService.apiService = working
        }
    }

    @Test
    fun dismissingTheBannerStoresItsTimeAndHidesIt() {
        // Unlike the model in the test above, this HomeViewModel comes from ViewModelProvider for
        // the activity itself.
        val model = ViewModelProvider(compose.activity)[HomeViewModel::class.java]
        // before is read ahead of dismissBanner, so a stored last_banner_shown at or after it can
        // only come from this dismissal. A missing key counts as 0, and the poll keeps waiting.
        val before = System.currentTimeMillis()
        model.dismissBanner()
        compose.waitUntil(10_000) {
            runBlocking { DataStoreRepositoryImpl(compose.activity).getLong("last_banner_shown") ?: 0 } >= before
        }
        assertFalse(model.showBanner.value)

        var dismissed = false
        // setContent replaces the whole screen with the banner alone. Its image URL points at the
        // refused port 1, and the lambda records that the Close button called it.
        compose.activity.setContent { PromotionalBanner("http://127.0.0.1:1/banner.jpg", true) { dismissed = true } }
        compose.onNodeWithContentDescription("Close").assertIsDisplayed().performClick()
        assertTrue(dismissed)
    }
}
