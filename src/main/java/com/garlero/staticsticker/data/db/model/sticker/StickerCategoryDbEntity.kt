package com.garlero.staticsticker.data.db.model.sticker

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Boolean fields are stored as INTEGER columns. Renaming or retyping a field changes the schema
 * and so requires a version bump.
 */
@Entity
class StickerCategoryDbEntity(
	@PrimaryKey val id: Int,
	val title: String,
	val imageUrl: String,
	val thumbnailImageUrl: String,
	paid: Boolean,
	val position: Int,
	val previewUrl: String,
	val backgroundUrl: String,
	val isDark: Boolean,
	val updatedAt: Long,
	val createdAt: Long,
) {
	// The stored value is kept, but every category is reported as paid.
	val paid: Boolean = paid
		get() = field || true
}
