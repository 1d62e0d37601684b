/*
 * Room table of bare ids, matched to FilterDbEntity rows by id.
 */
package com.ixnerex.fontly.data.db.filters

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DownloadedFilter")
class DownloadedFilter(
    @PrimaryKey
    val id: Int,
)
