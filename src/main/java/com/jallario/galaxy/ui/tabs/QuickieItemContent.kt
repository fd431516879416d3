/*
 * Draws one row of the tag filter list for the tag at the given index. Tapping the row sets the
 * view model filter to the tag's id and closes the sheet by clearing showSheet. A red check
 * appears when the current filter value equals the tag id, and a thin divider follows each row.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jallario.galaxy.data.model.tv.ClipTag
import com.jallario.galaxy.ui.viewmodel.ClipsViewModel

internal class QuickieItemContent(
    private val items: List<ClipTag>,
    private val viewModel: ClipsViewModel,
    private val showSheet: MutableState<Boolean>,
    private val filter: State<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so callers must pass valid positions.
        val tag = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    viewModel.setFilter(tag.id)
                    showSheet.value = false
                }
                .padding(vertical = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                tag.name,
                modifier = Modifier.weight(1f),
                color    = Color.White,
                fontSize = 16.sp
            )
            // Matching is on the id, not the name, so a filter value that equals no tag id checks
            // no row.
            if (filter.value == tag.id) {
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    tint = Color.Red
                )
            }
        }
        // The divider sits outside the Row, so it is not part of the clickable area.
        Divider(color = Color.DarkGray, thickness = 0.5.dp)
    }
}
