/*
 * Adapts a per-tag key lambda to an index lookup by reading the tag at that index.
 */
package com.jallario.galaxy.ui.tabs

import com.jallario.galaxy.data.model.tv.ClipTag

internal class ItemKeyAt(
    private val key: (ClipTag) -> Any,
    private val items: List<ClipTag>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
