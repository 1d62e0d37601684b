/*
 * Pairs a filter row with the DownloadedFilter of the same id, or null when none exists.
 */
package com.ixnerex.fontly.data.db.filters

import androidx.room.Embedded
import androidx.room.Relation

class FilterWithFile(
    @Embedded val filter: FilterDbEntity,
    @Relation(
        parentColumn = "id",    // PK в FilterDbEntity
        entityColumn = "id",    // PK в DownloadedFilter
    )
    val cachedFilter: DownloadedFilter?
)
