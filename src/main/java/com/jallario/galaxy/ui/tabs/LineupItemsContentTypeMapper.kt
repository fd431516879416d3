/*
 * Maps an index to a content type by passing the lineup-and-live pair at that index to
 * contentType; an out-of-range index throws.
 */
package com.jallario.galaxy.ui.tabs

import com.jallario.galaxy.data.model.tv.Lineup

class LineupItemsContentTypeMapper(
	private val contentType: (Pair<Lineup, Boolean>) -> Any?,
	private val items: List<Pair<Lineup, Boolean>>,
)  : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		return contentType(items[index])
	}
}
