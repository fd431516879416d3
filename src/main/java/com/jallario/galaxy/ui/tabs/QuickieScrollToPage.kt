/*
 * Suspend action that animates the pager to the page number fixed at construction.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.foundation.pager.PagerState

internal class QuickieScrollToPage(
    private val pagerState: PagerState,
    private val nextPage: Int
) {
    suspend operator fun invoke() { pagerState.animateScrollToPage(nextPage) }
}
