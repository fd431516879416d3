/*
 * Content-type lambda that returns null for every clip tag.
 */
package com.jallario.galaxy.ui.tabs

internal object DefaultContentType : (com.jallario.galaxy.data.model.tv.ClipTag) -> Any? {
    override fun invoke(p1: com.jallario.galaxy.data.model.tv.ClipTag): Any? = null
}
