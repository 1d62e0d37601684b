/*
 * Room row for one effect category, linked to effects through their categoryId values.
 */
package com.ixnerex.fontly.data.db.effect

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class EffectCategoryDbEntity(
    @PrimaryKey
    val id: Int,
    val createdAt: Long,
    val title: String,
    val updatedAt: Long,
)
