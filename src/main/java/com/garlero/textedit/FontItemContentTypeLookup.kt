/*
 * Adapts a per-font content-type function to the index-based lookup a lazy grid expects.
 */
package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

private fun FontItemContentTypeLookup(
    contentType: (FontEntity) -> Any?,
    items: List<FontEntity>
) =
    { index: Int -> contentType(items[index]) }
