/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.jallario.galaxy.ui.tabs

object DayItemsDefaultContentType : (Any?) -> Any?{
	override fun invoke(p: Any?): Any? {
		return null
	}
}
