/*
 * Checks the top bar's schedule screen and the TV tab against the JSON from api.get. The schedule
 * icon opens a screen with a Radio tab, and Back returns to Home. The Jikonkone tab must list
 * every distinct program title in today's lineup and play the live hls link. The schedule must
 * order each day's entries from top to bottom by start time, for TV and for Radio.
 */
package com.jallario.galaxy

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TvAndScheduleTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * This is the top edge, in root coordinates, of the first node with that text, so a smaller
     * value means higher on the screen.
     */
    private fun top(text: String) = compose.onAllNodesWithText(text)[0].fetchSemanticsNode().boundsInRoot.top

    /**
     * distinct() is used because one program can have several slots in a day, each a lineup entry
     * with the same title.
     */
    private fun titles(lineup: com.google.gson.JsonArray) =
        lineup.map { it.asJsonObject["program"].asJsonObject["title"].asString }.distinct()

    @Test
    fun topBarOpensTheScheduleAndGoesBack() {
        compose.onNodeWithContentDescription("Back").assertDoesNotExist()
        compose.onNodeWithContentDescription("Schedule").performClick()
        compose.onNodeWithText("Radio").assertIsDisplayed()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Radio").assertDoesNotExist()
        compose.onNodeWithText("Zzina").assertIsDisplayed()
    }

    @Test
    fun tvTabPlaysTheLiveChannelAndListsTodaysLineup() {
        compose.onNodeWithText("Jikonkone").performClick()
        val today = titles(api.get("/tv/program-lineup/today/").asJsonArray)
        compose.waitForText(today.first())
        // performScrollToNode fails if no item matches, so each of today's titles must be
        // reachable in the scrollable list.
        today.forEach { compose.onNode(hasScrollAction()).performScrollToNode(hasText(it)) }
        // single() requires exactly one PlayerView on the TV tab.
        val player = compose.playerViews().single().player!!
        assertEquals(
            api.get("/tv/live/live/").asJsonObject["hls"].asString,
            player.currentMediaItem!!.localConfiguration!!.uri.toString()
        )
    }

    @Test
    fun scheduleShowsEachDaysLineupInTimeOrder() {
        compose.onNodeWithContentDescription("Schedule").performClick()
        // Friday's TV lineup: Sunrise Show 05:00, Galaxy News 07:00, Music Countdown 18:00.
        compose.onNodeWithText("Fri").performClick()
        compose.waitForText("Sunrise Show")
        assertTrue(top("Sunrise Show") < top("Galaxy News"))
        assertTrue(top("Galaxy News") < top("Music Countdown"))

        compose.onNodeWithText("Radio").performClick()
        compose.onNodeWithText("Sat").performClick()
        compose.waitForText("Weekend Breakfast")
        assertTrue(top("Night Shift") < top("Weekend Breakfast"))
        assertTrue(top("Weekend Breakfast") < top("Mid Morning"))
        // After the switch to Radio, Saturday's list must not show Morning Drive.
        compose.onNodeWithText("Morning Drive").assertDoesNotExist()
    }
}
