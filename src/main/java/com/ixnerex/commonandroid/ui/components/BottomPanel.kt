/*
 * A Compose panel for the bottom of a screen, full width, stacked in two parts: an optional block
 * of caller controls on top, then a flat card holding one row. The row starts with an optional
 * square button that reports taps through onHideClick, followed by caller content. A private
 * preview shows the panel with a single stretching text.
 */
package com.ixnerex.commonandroid.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixnerex.commonandroid.R

@Composable
fun BottomPanel(
    modifier: Modifier = Modifier,
    showTopDivider: Boolean = true,
    showHideButton: Boolean = true,
    panelBackground: Color = MaterialTheme.colorScheme.secondary,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    onHideClick: () -> Unit,
    additionalControl: @Composable ColumnScope.() -> Unit,
    panelContent: @Composable (RowScope.() -> Unit)
) {

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        // Passing the outer ColumnScope as receiver puts these controls above the card, not inside
        // it, and lets them use column modifiers.
        additionalControl.invoke(this)
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            colors = CardDefaults.cardColors(containerColor = panelBackground),
            elevation = CardDefaults.cardElevation(defaultElevation = if (showTopDivider) 5.dp else 0.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {
                // As the first child of the inner column, the 1dp divider is drawn along the
                // card's top edge, above the row.
                if (showTopDivider) {
                    HorizontalDivider(
                        modifier = Modifier.height(1.dp),
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = verticalAlignment
                ) {
                    // When hidden, the button takes no space, so panelContent starts at the row's
                    // left edge.
                    if (showHideButton) {
                        // Padding is applied before size, so the 40dp button keeps 6dp on each
                        // side and uses 52dp of row width. Zero content padding leaves room to
                        // center the 26dp icon.
                        OutlinedButton(
                            onClick = onHideClick,
                            modifier = Modifier
                                .padding(horizontal = 6.dp)
                                .size(40.dp), shape = RoundedCornerShape(10.dp),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Default.KeyboardArrowDown,
                                tint = MaterialTheme.colorScheme.primary,
                                modifier = Modifier.size(26.dp),
                                contentDescription = stringResource(id = R.string.back)
                            )
                        }
                    }
                    // panelContent runs in the Row's scope, so callers can use weight to fill the
                    // width left after the button.
                    panelContent()
                }
            }
        }
    }
}

@Preview(name = "Light Mode", showBackground = true)
@Composable
private fun prev() {
    Surface {
        BottomPanel(
            modifier = Modifier,
            showTopDivider = true,
            onHideClick = {},
            additionalControl = {},
            panelContent = {
                Text(modifier = Modifier.weight(1F), text = "Default Text")

            }
        )
    }
}
