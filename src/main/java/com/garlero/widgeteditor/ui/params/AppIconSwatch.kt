/*
 * Loads icon.uri with Coil's AsyncImage into a 48 dp tile with 12 dp corners. Selection changes
 * only the border color, so tiles never change size.
 */
package com.garlero.widgeteditor.ui.params

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.garlero.engine.scene.widget.WidgetAppIcon

/** One app icon of an icon param, outlined while it is the chosen one. */
@Composable
internal fun AppIconSwatch(icon: WidgetAppIcon, selected: Boolean, onClick: () -> Unit) {
  // One shape for both clip and border, so the outline follows the rounded corners.
  val shape = RoundedCornerShape(12.dp)
  // padding comes first, so each tile spans 56 dp, with a 4 dp margin outside its tap area.
  AsyncImage(
    model = icon.uri,
    contentDescription = icon.id,
    modifier = Modifier
      .padding(4.dp)
      .size(48.dp)
      .clip(shape)
      .border(2.dp, if (selected) MaterialTheme.colorScheme.primary else Color.Transparent, shape)
      .clickable(onClick = onClick),
  )
}
