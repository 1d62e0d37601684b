package com.ixnerex.fontly.data.db.model.fonts

/**
 * Stored by name in FontDbEntity.fontType.
 */
enum class FontType {
    OTF, TTF
}
