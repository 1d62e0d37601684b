/*
 * Holds one sticker row keyed by id, linked to its category by categoryId. The blurhash column is
 * optional and defaults to null.
 */
package com.garlero.staticsticker.data.db.model.sticker

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class StickerDbEntity(
	@PrimaryKey val id: Int,
	val categoryId: Int,
	val imageUrl: String,
	val thumbnailImageUrl: String,
	val updatedAt: Long,
	val position: Int,
	val blurhash: String? = null,
)
