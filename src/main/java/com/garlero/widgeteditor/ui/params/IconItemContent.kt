package com.garlero.widgeteditor.ui.params

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.garlero.engine.scene.widget.WidgetAppIcon

// One swatch in the icon row; the click handler is kept across recompositions per onChanged/icon.
@Composable
fun LazyItemScope.IconItemContent(
  items: List<WidgetAppIcon>,
  index: Int,
  value: String,
  onChanged: (String) -> Unit,
) {
  val icon = items[index]
  // A new onChanged or icon builds a fresh action; otherwise the same instance is reused.
  val onClick = remember(onChanged, icon) { IconClickAction(onChanged, icon) }
  // A swatch is selected only when its id equals value; if no id matches, none is selected.
  AppIconSwatch(icon, icon.id == value, onClick)
}
