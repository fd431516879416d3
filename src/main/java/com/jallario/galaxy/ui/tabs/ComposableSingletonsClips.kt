package com.jallario.galaxy.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shared composable lambdas that render a loading indicator in lazy list items
 * while the actual content is loading.
 */
@Suppress("FunctionName")
internal object ComposableSingletonsClips {
    /**
     * Loading item filling the available width.
     */
	val loadingItem:  @Composable LazyItemScope.() -> Unit = {
        LoadingItem(Modifier.fillMaxWidth())
    }

    /**
     * Loading item filling the size of the parent list.
     */
	val fullSizeLoadingItem:  @Composable LazyItemScope.() -> Unit = {
        LoadingItem(Modifier.fillParentMaxSize())
    }
}
