/*
 * Room entity for one row of the "fonts" table, where each annotated property maps to a named
 * column and the premium flag arrives as a plain constructor parameter that the body property
 * stores.
 */
package com.ixnerex.fontly.data.db.model.fonts

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Several column names differ from the Kotlin names, such as min_image_url for miniImageUrl and
 * background_file_url for backgroundUrl, so SQL in queries must use the column names.
 */
@Entity(tableName = "fonts")
class FontDbEntity(
        @PrimaryKey
        @ColumnInfo(name = "id")
        val id: Int,
        @ColumnInfo(name = "title")
        val title: String,
        @ColumnInfo(name = "image_url")
        val imageUrl: String,
        @ColumnInfo(name = "file_url")
        val fileUrl: String,
        @ColumnInfo(name = "background_file_url", defaultValue = "")
        val backgroundUrl: String,
        @ColumnInfo(name = "min_image_url")
        val miniImageUrl: String,
        @ColumnInfo(name = "story_image_url", defaultValue = "")
        val storyImageUrl: String,
        @ColumnInfo(name = "story_image_bg_url", defaultValue = "")
        val storyBackgroundImageUrl: String,
        @ColumnInfo(name = "position")
        val position: Int,
        @ColumnInfo(name = "font_type")
        val fontType: FontType,
        premium: Boolean,
        @ColumnInfo(name = "has_colors")
        val hasColors: Boolean,
        @ColumnInfo(name = "updatedAt")
        val updatedAt: Long,
        @ColumnInfo(name = "createdAt")
        val createdAt: Long
) {
    /**
     * Declared in the class body rather than the constructor, so Room maps is_premium through this
     * property.
     */
    @ColumnInfo(name = "is_premium")
    val premium: Boolean = premium
}
