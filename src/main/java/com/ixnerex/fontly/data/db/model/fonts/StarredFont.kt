package com.ixnerex.fontly.data.db.model.fonts

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row marks the font with the same id as a favourite.
 */
@Entity(tableName = "StarredFont")
class StarredFont(
    fontId: Int,
) {
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int = fontId
}
