/*
 * Draws the day at index as a chip, marked selected when it equals selectedDay, and clicking it
 * stores that day in selectedDay.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun LazyItemScope.DayItemContent(
	index: Int,
	items: List<String>,
	selectedDay: MutableState<String>,
) {
	val day = items[index]

	DayChip(
		day = day,
		isSelected = (day == selectedDay.value),
		onClick = remember(day) { { selectedDay.value = day } }
	)
}
