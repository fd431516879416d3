package com.jallario.galaxy

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun MainScreen() {

}

/**
 * Renders MainScreen in the Compose design preview only.
 */
@Preview
@Composable
fun MainScreenPreview() {
    MainScreen()
}
