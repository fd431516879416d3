package com.jallario.galaxy

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.media3.ui.PlayerView

/** Waits until some node shows the text, as screens fill from the stand-in. */
fun AndroidComposeTestRule<*, *>.waitForText(text: String) = waitUntil(10_000) {
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}

/** The media3 PlayerViews in the activity's view tree. */
fun AndroidComposeTestRule<*, MainActivity>.playerViews(view: View = activity.window.decorView): List<PlayerView> =
    when (view) {
        is PlayerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { playerViews(view.getChildAt(it)) }
        else -> emptyList()
    }

/** A clickable node with neither text nor description: Home's play button, a playlist's video card. */
val unlabelledClickable = SemanticsMatcher("clickable without text or description") {
    SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config &&
        SemanticsProperties.ContentDescription !in it.config
}
