/*
 * Draws a full-width tab strip with one tab per TabItemData and tracks which tab is selected in a
 * single MutableState<Int>. Clicking a tab writes its index into that state, and the change
 * recomposes the row so the indicator and colours follow. A caller can pass its own state to read
 * or set the selection; otherwise the state is remembered locally.
 */
package com.garlero.rolly.designsystem.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.rolly.designsystem.PreviewPixel

/**
 * Both parameters have defaults, so the preview annotation can render this with two sample tabs
 * and the first one selected.
 */
@PreviewPixel
@Composable
fun TabLayout(
    datas: Array<TabItemData> = arrayOf(TabItemData("Tab 1"), TabItemData("Tab 2")),
    state: MutableState<Int> = remember { mutableStateOf(0) }
) {
    // The state value is the position in datas, so it must stay within the array's indices for the
    // indicator to match a tab.
    TabRow(selectedTabIndex = state.value, modifier = Modifier.fillMaxWidth()) {
        datas.forEachIndexed { index, data ->
            Tab(
                selected = (index == state.value),
                onClick = {
                    state.value = index
                },
                selectedContentColor = MaterialTheme.colorScheme.primary,
                unselectedContentColor = MaterialTheme.colorScheme.onPrimaryContainer
            ) {
                // Only the title is shown, padded vertically so every tab has the same height.
                Text(
                    text = data.title,
                    modifier = Modifier.padding(vertical = 11.dp),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
