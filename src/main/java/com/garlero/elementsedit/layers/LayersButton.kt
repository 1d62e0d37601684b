/*
 * Draws a 40 dp layer icon button inside a badged box whose badge shows the layer count. The
 * caller supplies the click handler, the enabled state and the colors. The caller's modifier goes
 * on the outer box, not on the button. Two previews render the badged state and the empty,
 * disabled state.
 */
package com.garlero.elementsedit.layers

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garlero.elementsedit.R

@Composable
fun LayersButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    layersCount: Int = 0,
    enabled: Boolean = true,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors()
) {
    BadgedBox(
        badge = {
            if (layersCount > 0) {
                Badge(
                    containerColor = MaterialTheme.colorScheme.primary,
                ) {
                    // The count is shown as given with no cap, so 10 renders as "10".
                    Text(
                        text = layersCount.toString(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        },
        modifier = modifier
    ) {
        IconButton(
            colors = colors,
            modifier = Modifier.size(40.dp),
            onClick = onClick,
            enabled = enabled,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_layer),
                contentDescription = null
            )
        }
    }
}

@Preview
@Composable
private fun PreviewButton() {
    LayersButton(onClick = {}, layersCount = 10)
}

@Preview
@Composable
private fun PreviewButtonEmpty() {
    // Shows the disabled button with no badge, since a count of 0 fails the badge check.
    LayersButton(onClick = {}, layersCount = 0, enabled = false)
}
