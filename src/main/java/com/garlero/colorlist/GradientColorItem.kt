/*
 * Renders the GradientColor at the given index as a ColorItem with the shared appearance, and the
 * click passes that same color to onColorClick.
 */
package com.garlero.colorlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garlero.engine.model.GradientColor

/** Lazy row body for a list of [GradientColor] items. */
internal class GradientColorItem(
    private val items: List<GradientColor>,
    private val appearance: ColorsListAppearance,
    private val colorState: ColorState,
    private val onColorClick: (GradientColor) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val color = items[index]
        // Selection rests on GradientColor equality, so duplicate equal entries are all passed
        // selected = true.
        ColorItem(
            color = color,
            borderColor = appearance.itemBorderColor,
            selected = color == colorState.color,
            iconSelectedResId = appearance.iconSelectedResId,
            onClick = { onColorClick(color) },
        )
    }
}
