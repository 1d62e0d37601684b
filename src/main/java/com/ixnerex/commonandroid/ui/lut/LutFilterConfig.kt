/*
 * Builds a LUT filter picker: an intensity slider over a horizontal row of filter chips. The
 * slider appears only while a real filter is chosen. The row lists no-filter and the bundled
 * filters, then a divider, then filtersWrapper.filters. Tapping any chip reports it through
 * onSelected, and the highlighted chip is decided by comparing ids.
 */
package com.ixnerex.commonandroid.ui.lut

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.garlero.engine.filters.LutFilterData
import com.garlero.engine.filters.localLutFilters
import com.garlero.engine.filters.lutNOFilter
import com.ixnerex.commonandroid.ui.components.GoodSlider

/**
 * LUT filter picker: the intensity slider (hidden while no filter is applied) above one row with
 * "no filter" and the bundled filters, a divider, then the served filters.
 */
@Composable
fun LutFilterConfig(
    modifier: Modifier = Modifier,
    filterData: LutFilterData,
    intensity: Float,
    filtersWrapper: RemoteFiltersWrapper,
    onSelected: (LutFilterData) -> Unit,
    onIntensityChange: (Float) -> Unit,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The slider is hidden while filterData.isNoFilter() is true, so choosing no filter
        // removes it as well.
        if (!filterData.isNoFilter()) {
            GoodSlider(Modifier.fillMaxWidth(), 0f, 1f, 0.01f, intensity, onIntensityChange)
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Bundled ids are used as keys unchanged. LazyRow throws on a repeated key, so these
            // ids must all differ.
            items(listOf(lutNOFilter) + localLutFilters, key = { it.id }) { filter ->
                LutFilterItem(filter, filter.id == filterData.id, onSelected)
            }
            // The divider is always shown, even while filtersWrapper.filters is empty.
            item(key = "divider") {
                Spacer(
                    Modifier.width(1.dp).height(30.dp)
                        .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f))
                )
            }
            // The prefix stops a remote id that equals a bundled one from clashing with it as a
            // key. Selection still compares bare ids, though, so both chips would be highlighted.
            items(filtersWrapper.filters, key = { "remote_" + it.id }) { filter ->
                LutFilterItem(filter, filter.id == filterData.id, onSelected)
            }
        }
    }
}

@Composable
private fun LutFilterItem(filter: LutFilterData, selected: Boolean, onSelected: (LutFilterData) -> Unit) {
    // A selected chip uses primary with onPrimary, any other surfaceVariant with onSurfaceVariant.
    // Clipping before background and clickable keeps both the fill and the ripple inside the
    // rounded shape.
    Text(
        text = filter.title,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant)
            .clickable { onSelected(filter) }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium,
    )
}
