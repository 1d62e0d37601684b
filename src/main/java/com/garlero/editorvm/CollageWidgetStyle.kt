/*
 * Holds the look of a collage widget: a placeholder for empty cells and a drawable resource for
 * the divider button. Both default to values kept in the companion object.
 */
package com.garlero.editorvm

import androidx.annotation.DrawableRes
import com.garlero.engine.scene.collage.CollageCellPlaceholder
import com.ixnerex.commonandroid.R

data class CollageWidgetStyle(
    val cellPlaceholder: CollageCellPlaceholder = DEFAULT_CELL_PLACEHOLDER,
    @DrawableRes
    val dividerIcon: Int = R.drawable.ic_divider_button
){
    companion object{
        const val SIZE_FRACTION = 0.6f
        const val SPACING = 10f

        /**
         * The six cell colors and the add icon color are written as ARGB hex literals. These
         * exceed Int's signed range, so Kotlin types them as Long, and toInt() turns each one back
         * into an Int color.
         */
        val DEFAULT_CELL_PLACEHOLDER = CollageCellPlaceholder(
            colors = listOf(
                0xFF2C2C2C,
                0xFF373434,
                0xFF413E3E,
                0xFF4F4C4C,
                0xFF6E6E6E,
                0xFF858585
            ).map { it.toInt() },
            addIconColor = 0xFF9B9B9B.toInt()
        )
    }
}
