package com.ixnerex.fontly.data.db.model.fonts

import androidx.room.Embedded
import androidx.room.Relation

/**
 * cachedFont and starredFont are null when their table has no row with this font's id.
 */
class FontWithFile(
    @Embedded val font: FontDbEntity,
    @Relation(parentColumn = "id", entityColumn = "id")
    val cachedFont: DownloadedFont?,
    @Relation(parentColumn = "id", entityColumn = "id")
    val starredFont: StarredFont?,
)
