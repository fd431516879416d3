/*
 * Adapts a per-tag content-type lambda to an index lookup; an index outside items throws.
 */
package com.jallario.galaxy.ui.tabs

import com.jallario.galaxy.data.model.tv.ClipTag

internal class ItemContentTypeAt(
    private val contentType: (ClipTag) -> Any?,
    private val items: List<ClipTag>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
