package com.jallario.galaxy.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.jallario.galaxy.data.model.tv.Lineup

@Composable
fun LazyItemScope.LineupItemContent(
	index: Int,
	items: List<Pair<Lineup, Boolean>>,
) {
	// Each pair holds the lineup and whether it is live.
	val pair = items[index]
	ScheduleItem(
		item = pair.first,
		isLive = pair.second
	)
}
