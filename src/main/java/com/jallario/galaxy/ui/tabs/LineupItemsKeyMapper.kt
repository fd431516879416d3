/*
 * Maps an index to a key by passing the lineup-and-live pair at that index to key.
 */
package com.jallario.galaxy.ui.tabs

import com.jallario.galaxy.data.model.tv.Lineup

class LineupItemsKeyMapper(
	private val key: (Pair<Lineup, Boolean>) -> Any,
	private val items: List<Pair<Lineup, Boolean>>,
)  : (Int) -> Any {
	override fun invoke(index: Int): Any {
		return key(items[index])
	}
}
