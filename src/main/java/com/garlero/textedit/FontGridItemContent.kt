/*
 * Renders one cell of a lazy font grid by index: it maps the font to display data, marks it
 * selected when its id matches the current font, and reports taps to the view model before the
 * caller's callback.
 */
package com.garlero.textedit

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.core.entity.FontEntity

class FontGridItemContent(
    private val items: List<FontEntity>,
    private val fontVM: FontsVM,
    private val onFontSelected: (FontEntity) -> Unit,
    val changeFontStarredState: (FontEntity, Boolean) -> Unit,
    private val currentFont: MutableState<FontEntity>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val item = items[index]
        FontItemContent(
            modifier = Modifier.padding(vertical = 4.dp),
            item = item.toTemplateItemUIData(),
            selected = currentFont.value.id == item.id,
            onFontSelected = {
                fontVM.fontUsed(item.id)
                onFontSelected(item)
            },
            downloading = item.offlineStatus.downloading(),
            getFontFile = fontVM::getFontFile,
            changeFontStarredState = changeFontStarredState,
        )
    }
}
