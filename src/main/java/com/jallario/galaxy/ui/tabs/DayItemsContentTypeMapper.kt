/*
 * Turns a list index into a content type by passing items[index] to contentType.
 */
package com.jallario.galaxy.ui.tabs

class DayItemsContentTypeMapper(
	private val contentType: (String) -> Any?,
	private val items: List<String>,
)  : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		return contentType(items[index])
	}
}
