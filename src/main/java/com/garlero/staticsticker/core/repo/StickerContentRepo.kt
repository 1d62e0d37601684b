/*
 * Contract for sticker content: categories and their stickers as flows, favourite toggling by
 * category, and lookups by id, id list or image path. It also covers usage tracking for categories
 * and stickers.
 */
package com.garlero.staticsticker.core.repo

import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.garlero.staticsticker.core.entity.StickerEntity
import kotlinx.coroutines.flow.Flow

interface StickerContentRepo {
    fun getStickerCategories(): Flow<List<StickerCategoryEntity>>

    /**
     * The element type is nullable, so the flow may emit null for an id with no category.
     */
    fun getStickerCategory(categoryId: Int): Flow<StickerCategoryEntity?>

    suspend fun addToFavourites(categoryId: Int)

    suspend fun removeFromFavourites(categoryId: Int)

    fun getStickersForCategory(categoryId: Int): Flow<List<StickerEntity>>

    fun getStickerById(stickerId: Int): Flow<StickerEntity?>

    /**
     * A one-shot suspend lookup for a whole id list, unlike the flow-based single lookups.
     */
    suspend fun getStickersByIds(stickerIds: List<Int>): List<StickerEntity>

    /**
     * Non-suspending and returning nothing, so callers get no result from tracking.
     */
    fun trackStickerCategoryUsed(categoryId: Int)

    fun trackStickerUsed(stickerId: Int)

    fun getStickerByPath(imageUrl: String): Flow<StickerEntity?>
}
