/*
 * Room row for one bookmarked gradient; an id left at 0 is assigned on insert, and timestamp
 * defaults to creation time.
 */
package com.garlero.colorlist.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garlero.engine.model.GradientColor

@Entity(tableName = "bookmarked_colors")
data class BookmarkedColor(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val color: GradientColor,
    val timestamp: Long = System.currentTimeMillis()
)
