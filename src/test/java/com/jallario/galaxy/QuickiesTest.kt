/*
 * Checks the Quickies tab and the clip paging behind it against the JSON that api.get gives for
 * the same paths. Through the UI, each filter (the default, Recent, and a show tag) must list its
 * first clip, and the player must be loaded with that clip's hls link. addClipView must raise the
 * clip's view count by exactly one. ClipsPagingSource is driven directly, on an ApiService built
 * by RetrofitModule, to check its page keys, its tag filter and its LoadResult.Error on a refused
 * connection. A silent WAV checks that QuickiePlayerController reports the end of a clip.
 */
package com.jallario.galaxy

import android.os.Looper
import android.util.Base64
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingSource
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.JsonObject
import com.jallario.galaxy.data.repository.ClipsPagingSource
import com.jallario.galaxy.data.repository.ClipsRepository
import com.jallario.galaxy.di.RetrofitModule
import com.jallario.galaxy.ui.viewmodel.ClipsViewModel
import com.jallario.galaxy.ui.viewmodel.TvShowViewModel
import com.jallario.galaxy.utils.QuickiePlayerController
import com.jallario.galaxy.utils.service.ApiService
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuickiesTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * firstClip calls api.get on each call, so polling it can see a view count change.
     */
    private fun firstClip(path: String): JsonObject = api.get(path).asJsonObject["videos"].asJsonArray[0].asJsonObject

    /** The ApiService as RetrofitModule builds it for the app, on the stand-in. */
    private val apiService = RetrofitModule.provideApiService(
        RetrofitModule.provideUnAuthenticatedRetrofit(RetrofitModule.provideGson())
    )

    /**
     * PagingSource.load is a suspend function, hence runBlocking. Refresh takes the key (null for
     * the first page), a load size of 20 and placeholders off.
     */
    private fun load(source: ClipsPagingSource, key: Int?) =
        runBlocking { source.load(PagingSource.LoadParams.Refresh(key, 20, false)) }

    @Test
    fun quickiesPageThroughClipsForEachFilter() {
        compose.onNodeWithText("Quickies").performClick()
        val first = firstClip("/tv/quickies/?page=1")
        compose.waitForText(first["title"].asString)
        compose.onNodeWithText("${first["views"].asInt} views").assertExists()
        compose.waitUntil(10_000) {
            // singleOrNull gives null while there is no PlayerView or more than one, so the poll
            // waits until exactly one PlayerView plays the first clip's hls URL.
            compose.playerViews().singleOrNull()?.player?.currentMediaItem?.localConfiguration?.uri.toString() ==
                first["hls"].asString
        }

        compose.onNodeWithText("Recent").performClick()
        compose.waitForText(firstClip("/tv/quickies/latest/?page=1")["title"].asString)

        compose.onNodeWithText("All Shows ⌄").performClick()
        // Index 1 is the second tag in the active-tags response, and its name must appear in the
        // opened list before it can be clicked.
        val tag = api.get("/tv/cutout-tags/active-tags/").asJsonArray[1].asJsonObject
        compose.waitForText(tag["name"].asString)
        compose.onNodeWithText(tag["name"].asString).performClick()
        compose.waitForText(firstClip("/tv/quickies/tagged/?page=1&tag_id=${tag["id"].asString}")["title"].asString)
    }

    @Test
    fun aClipViewIsCountedOnTheServer() {
        val views = firstClip("/tv/quickies/?page=1")["views"].asInt
        // The count is polled until it is exactly one higher, so both a missing count and a double
        // count end in a timeout.
        ViewModelProvider(compose.activity)[TvShowViewModel::class.java].addClipView(firstClip("/tv/quickies/?page=1")["id"].asString)
        compose.waitUntil(10_000) { firstClip("/tv/quickies/?page=1")["views"].asInt == views + 1 }
    }

    @Test
    fun pagingSourceKeysFollowThePagination() {
        val all = ClipsPagingSource(ClipsRepository(apiService), ClipsViewModel.ClipsFilter.All)
        // A null key stands for page 1, which has no prevKey and has nextKey 2. Page 3 is expected
        // to be the last page, with prevKey 2 and no nextKey.
        val firstPage = load(all, null) as PagingSource.LoadResult.Page
        assertNull(firstPage.prevKey)
        assertEquals(2, firstPage.nextKey)
        val lastPage = load(all, 3) as PagingSource.LoadResult.Page
        assertEquals(2, lastPage.prevKey)
        assertNull(lastPage.nextKey)

        // ShowFilter("2") must ask for the tagged clips with tag_id=2, so the ids of its first
        // page must match those api.get gives for that URL, in the same order.
        val tagged = load(ClipsPagingSource(ClipsRepository(apiService), ClipsViewModel.ClipsFilter.ShowFilter("2")), null)
        assertEquals(
            api.get("/tv/quickies/tagged/?page=1&tag_id=2").asJsonObject["videos"].asJsonArray.map { it.asJsonObject["id"].asInt },
            (tagged as PagingSource.LoadResult.Page).data.map { it.id }
        )

        val refused = Retrofit.Builder().baseUrl("http://127.0.0.1:1")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        // On a refused connection, load must return LoadResult.Error rather than throw.
        assertTrue(load(ClipsPagingSource(ClipsRepository(refused), ClipsViewModel.ClipsFilter.Latest), null) is PagingSource.LoadResult.Error)
    }

    @Test
    fun controllerCallsBackWhenAClipEnds() {
        // A tenth of a second of silence, as a WAV.
        val samples = 800
        // The header takes 44 bytes, ahead of 800 16-bit samples that allocate leaves at zero. The
        // RIFF size is 36 + 1600 = 1636, the file length less 8. The fmt chunk is 16 bytes: PCM
        // (1), mono, 8000 Hz, a byte rate of 8000 × 2 = 16000, a block align of 2 and 16 bits. The
        // data chunk holds 1600 bytes.
        val wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2)
        val controller = QuickiePlayerController(compose.activity)
        var ended = false
        controller.setOnCompletedListener { ended = true }
        // As a data: URI, the WAV plays from memory, with no file or network.
        controller.play("data:audio/wav;base64," + Base64.encodeToString(wav.array(), Base64.NO_WRAP))
        // At most 200 rounds, each of 50 ms of looper time and 10 ms of real sleep, give up to 10
        // s of looper time and about 2 s of real time for a 100 ms clip. The rounds do nothing
        // once ended is set.
        repeat(200) {
            if (!ended) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
        }
        assertTrue(ended)
        controller.release()
    }
}
