package com.jallario.galaxy

import android.app.NotificationManager
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.FirebaseApp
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

    @Test
    fun startShowsHomeWithBottomBar() {
        listOf("Zzina", "Jikonkone", "Quickies", "Catch Up").forEach {
            compose.onNodeWithText(it).assertIsDisplayed()
        }
        val app = compose.activity.application
        assertTrue(app is BaseApplication)
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("galaxy_fm"))
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
    }
}
