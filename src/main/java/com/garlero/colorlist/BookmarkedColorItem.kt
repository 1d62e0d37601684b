/*
 * Renders one bookmarked-color row: the entry at index is unwrapped to its GradientColor, drawn as
 * a ColorItem and marked selected when it equals colorState.color.
 */
package com.garlero.colorlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garlero.colorlist.db.BookmarkedColor
import com.garlero.engine.model.GradientColor

/** Lazy row body for a list of [BookmarkedColor] items. */
internal class BookmarkedColorItem(
    private val items: List<BookmarkedColor>,
    private val appearance: ColorsListAppearance,
    private val colorState: ColorState,
    private val onColorClick: (GradientColor) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Indexing throws when index is outside items, so this list must match the item count
        // given to the lazy layout.
        val bookmarkedColor = items[index]
        ColorItem(
            color = bookmarkedColor.color,
            borderColor = appearance.itemBorderColor,
            selected = bookmarkedColor.color == colorState.color,
            iconSelectedResId = appearance.iconSelectedResId,
            onClick = { onColorClick(bookmarkedColor.color) },
        )
    }
}
