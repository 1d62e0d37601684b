/*
 * Pairs a category row with its starred marker, matched on equal id, and the marker is null when
 * the category is unstarred.
 */
package com.garlero.staticsticker.data.db.model.sticker

import androidx.room.Embedded
import androidx.room.Relation

class StickerCategoryWithFavouriteMarker(
	@Embedded
	val stickerCategoryDbEntity: StickerCategoryDbEntity,

	@Relation(
		parentColumn = "id",
		entityColumn = "id"
	)
	val starredStickerCategory: StarredStickerCategory?
)
