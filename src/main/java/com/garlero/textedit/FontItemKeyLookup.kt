/*
 * Turns a per-font key function into an index-based lookup over items.
 */
package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

private fun FontItemKeyLookup(
    key: (FontEntity) -> Any,
    items: List<FontEntity>
) =
    { index: Int -> key(items[index]) }
