/*
 * Stateless Compose content that shows a title over a two-column grid of every type in
 * WidgetRegistry.all. It only reports the tapped type. What adding does, and whether the sheet
 * closes, are up to the caller.
 */
package com.garlero.widgeteditor.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garlero.engine.scene.widget.WidgetRegistry
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.widgeteditor.nameRes
import com.ixnerex.localize.R

/** The widget picker of the Adding tab: a card per widget type; a tap hands the type to [onAdd]. */
@Composable
fun AddWidgetsSheetContent(
    modifier: Modifier = Modifier,
    onAdd: (WidgetType) -> Unit,
) {
    Column(modifier) {
        Text(
            stringResource(R.string.widget_add_widgets),
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.titleMedium,
        )
        // Two fixed columns at any width. The grid's own 16 dp padding and 12 dp gaps apply only
        // to the cards, not to the title.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Cards follow the order of WidgetRegistry.all, so a type registered there appears
            // here with no change to this code.
            items(WidgetRegistry.all) { type ->
                Column(
                    Modifier.clickable { onAdd(type) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The thumbnail takes the full cell width, with the type's name under it.
                    WidgetThumbnail(type, Modifier.fillMaxWidth())
                    Text(stringResource(type.nameRes()), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
