/*
 * Starts MainActivity with ApiStubRule in place and checks start-up: the four tab labels,
 * BaseApplication as the application, the galaxy_fm notification channel, an initialised
 * FirebaseApp, and a single service in the package for the Firebase MESSAGING_EVENT action.
 * Bottom-bar navigation is judged by the selected state and by the brightness of a pixel drawn
 * from the decor view: dark on Zzina, light on the other three tabs.
 */
package com.jallario.galaxy

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.FirebaseApp
import com.jallario.galaxy.utils.fcm.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @get:Rule(order = 0)
    val api = ApiStubRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /** The brightness (0 to 255) of the bottom bar, just above the screen's lower edge. */
    private fun bottomBarBrightness(): Int {
        // waitForIdle lets a tab change recompose before the decor view is drawn into the bitmap.
        compose.waitForIdle()
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The pixel 4 px in from the left and 4 px above the bottom edge is averaged over red,
        // green and blue; for example (30 + 30 + 30) / 3 = 30, which counts as dark (under 60).
        val pixel = bitmap.getPixel(4, view.height - 4)
        return (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3
    }

    @Test
    fun startShowsHomeWithBottomBar() {
        listOf("Zzina", "Jikonkone", "Quickies", "Catch Up").forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
        val app = compose.activity.application
        assertTrue(app is BaseApplication)
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("galaxy_fm"))
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        val fcm = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0
        )
        // single() fails unless exactly one service in the package takes the intent, and that
        // service must be MyFirebaseMessagingService.
        assertEquals(MyFirebaseMessagingService::class.java.name, fcm.single().serviceInfo.name)
    }

    @Test
    fun bottomBarNavigatesInTheStyleOfEachScreen() {
        compose.onNodeWithText("Zzina").assertIsSelected()
        assertTrue(bottomBarBrightness() < 60)
        listOf("Jikonkone", "Quickies", "Catch Up").forEach {
            compose.onNodeWithText(it).performClick().assertIsSelected()
            assertTrue(bottomBarBrightness() > 200)
        }
        compose.onNodeWithText("Zzina").performClick().assertIsSelected()
        assertTrue(bottomBarBrightness() < 60)
    }
}
