/*
 * Room DAO for stickers, sticker categories and starred-category markers. Writes are suspend
 * calls, and most reads return Flows that re-emit when their tables change. The list, byId and
 * byPath reads emit null or an empty list when nothing matches.
 */
package com.garlero.staticsticker.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.garlero.staticsticker.data.db.model.sticker.StarredStickerCategory
import com.garlero.staticsticker.data.db.model.sticker.StickerCategoryDbEntity
import com.garlero.staticsticker.data.db.model.sticker.StickerCategoryWithFavouriteMarker
import com.garlero.staticsticker.data.db.model.sticker.StickerDbEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface StickerDao {

    /**
     * With REPLACE, a row whose primary key already exists is overwritten rather than raising a
     * conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllStickerCategories(stickerCategories: List<StickerCategoryDbEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllStickers(stickers: List<StickerDbEntity>)

    @Transaction
    @Query("SELECT * FROM StickerCategoryDbEntity WHERE id IN (SELECT categoryId FROM StickerDbEntity)")
    fun getAllStickerCategories(): Flow<List<StickerCategoryWithFavouriteMarker>>

    @Query("SELECT * FROM StickerDbEntity WHERE imageUrl = :imageUrl limit 1")
    fun getStickerByPath(imageUrl: String): Flow<StickerDbEntity?>

    @Query("SELECT * FROM StickerDbEntity WHERE id = :id limit 1")
    fun getStickerById(id: Int): Flow<StickerDbEntity?>

    @Query("SELECT * FROM StickerCategoryDbEntity WHERE id = :categoryId limit 1")
    fun getStickerCategory(categoryId: Int): Flow<StickerCategoryDbEntity?>

    /**
     * This returns a list of at most one row, which is empty when the table has none.
     */
    @Query("SELECT * FROM StickerCategoryDbEntity limit 1")
    suspend fun getOneStickerCategory(): List<StickerCategoryDbEntity>

    @Query("SELECT * FROM StickerDbEntity WHERE categoryId = :categoryId")
    fun getStickersForCategory(categoryId: Int): Flow<List<StickerDbEntity>>

    @Query("SELECT * FROM StickerDbEntity WHERE categoryId = :categoryId limit 1")
    suspend fun getOneStickerForCategory(categoryId: Int): List<StickerDbEntity>

    /**
     * An empty ids list matches nothing and returns an empty list.
     */
    @Query("SELECT * FROM StickerDbEntity WHERE id IN (:ids)")
    suspend fun getStickersByIds(ids: List<Int>): List<StickerDbEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStarredStickerCategory(starredStickerCategory: StarredStickerCategory)

    /**
     * Room deletes by the entity's primary key, so the other field values do not affect which row
     * is removed.
     */
    @Delete
    suspend fun deleteStarredStickerCategory(starredStickerCategory: StarredStickerCategory)

}
