/*
 * Describes a label brush by icon, text resource, SVG path and id.
 */
package com.garlero.elementsedit.labelbrush

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class LabelBrushModel(
    @DrawableRes val icon: Int = 0,
    @StringRes val textRes: Int = 0,
    val svgPathStr: String = "",
    val id: Int = 0,
) {

    /**
     * A zero icon, which is the default, marks the brush as custom.
     */
    fun isCustom(): Boolean = icon == 0
}
