/*
 * Room table of categories, each with a title and two timestamps, keyed by id.
 */
package com.ixnerex.fontly.data.db.filters

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FilterCategoryDbEntity")
class FilterCategoryDbEntity(
    @PrimaryKey
    val id: Int,
    val createdAt: Long,
    val title: String,
    val updatedAt: Long,
)
