/*
 * Room row for one effect with its square and story image URLs and category id; the two download
 * flags are not columns and start false when a row is read.
 */
package com.ixnerex.fontly.data.db.effect

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class EffectDbEntity(
    @PrimaryKey
    val id: Int,
    val createdAt: Long,
    val squareImageUrl: String,
    val storyImageUrl: String,
    val title: String,
    val updatedAt: Long,
    val categoryId: Int,
    // Not stored in the table; filled from the download relations.
    @Ignore
    val isSquareImageDownloaded: Boolean,
    @Ignore
    val isStoryImageDownloaded: Boolean,
) {
    /**
     * Room reads rows through this constructor because the primary one also takes the ignored
     * flags, which have no columns.
     */
    constructor(
        id: Int,
        createdAt: Long,
        squareImageUrl: String,
        storyImageUrl: String,
        title: String,
        updatedAt: Long,
        categoryId: Int,
    ) : this(id, createdAt, squareImageUrl, storyImageUrl, title, updatedAt, categoryId, false, false)
}
