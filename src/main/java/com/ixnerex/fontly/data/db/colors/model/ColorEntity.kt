/*
 * Room row for one color entry; position defaults to 0 both in Kotlin and in the SQL column.
 */
package com.ixnerex.fontly.data.db.colors.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class ColorEntity(
    @PrimaryKey
    val id: Int,
    val textColor: Int,
    val color: Int,
    val gradientEnd: Int?,
    @ColumnInfo(defaultValue = "0")
    val position: Int = 0
)
