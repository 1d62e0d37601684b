package com.garlero.widgeteditor.ui.params

import com.garlero.engine.scene.widget.WidgetAppIcon

// Click handler for one icon swatch; reports the icon's id.
internal class IconClickAction(
  private val onChanged: (String) -> Unit,
  private val icon: WidgetAppIcon,
) : () -> Unit {
  /**
   * Reports only the id; the caller compares ids to decide which swatch is selected.
   */
  override fun invoke() {
    onChanged(icon.id)
  }
}
