package com.ixnerex.fontly.data.db.model.fonts

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row marks the font with the same id as stored on the device, or as being downloaded while
 * inProgress is true.
 */
@Entity(tableName = "DownloadedFont")
class DownloadedFont(
    fontId: Int,
    @ColumnInfo(name = "inProgress")
    val inProgress: Boolean,
) {
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Int = fontId
}
