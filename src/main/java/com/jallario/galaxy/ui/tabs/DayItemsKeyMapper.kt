/*
 * Maps a list index to a key by passing items[index] to key.
 */
package com.jallario.galaxy.ui.tabs

class DayItemsKeyMapper(
	private val key: (String) -> Any,
	private val items: List<String>,
)  : (Int) -> Any {
	override fun invoke(index: Int): Any {
		return key(items[index])
	}
}
