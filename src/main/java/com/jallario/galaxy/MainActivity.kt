/*
 * Sets the Compose tree as the activity's content. MainScreen only draws GalaxyFMApp, and
 * MainScreenPreview renders that same MainScreen, so the IDE preview shows the whole app as it
 * runs.
 */
package com.jallario.galaxy

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.jallario.galaxy.utils.GalaxyFMApp
import dagger.hilt.android.AndroidEntryPoint

/**
 * The launcher activity; Hilt_MainActivity gives it the activity component and hiltViewModel().
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt's generated base activity injects inside super.onCreate, so this call must come
        // before setContent.
        super.onCreate(savedInstanceState)
        setContent { MainScreen() }
    }
}

@Composable
fun MainScreen() {
    GalaxyFMApp()
}

@Preview
@Composable
fun MainScreenPreview() {
    MainScreen()
}
