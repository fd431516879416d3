package com.jallario.galaxy.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jallario.galaxy.data.model.tv.Lineup

@Composable
fun LazyItemScope.LineupItemContent(
	index: Int,
	items: List<Pair<Lineup, Boolean>>,
) {
	// Each pair holds the lineup and whether its reminder is shown.
	val pair = items[index]
	ScheduleItem(
		item = pair.first,
		showReminder = pair.second
	)
}
