/*
 * Declares Room queries and inserts for effects, categories and download markers. Flow reads
 * re-emit when their tables change, suspend reads run once; effect and category inserts keep
 * existing rows, download markers replace them.
 */
package com.ixnerex.fontly.data.db.effect

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface EffectsDao {
    /**
     * Returns an empty list for an empty table, otherwise one row; without ORDER BY, which row is
     * not fixed.
     */
    @Query("SELECT * FROM EffectDbEntity LIMIT 1")
    suspend fun getOne(): List<EffectDbEntity>

    @Transaction
    @Query("SELECT * FROM EffectDbEntity WHERE categoryId = :categoryId")
    fun getForCategory(categoryId: Int): Flow<List<EffectWithFiles>>


    @Query("SELECT * FROM EffectCategoryDbEntity")
    fun getAllCategories(): Flow<List<EffectCategoryDbEntity>>

    /**
     * A category whose id already exists is left unchanged, so new titles or timestamps are not
     * written.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAllCategories(effectCategories: List<EffectCategoryDbEntity>)

    @Transaction
    @Query("SELECT * FROM EffectDbEntity")
    fun getAllFilters(): Flow<List<EffectWithFiles>>

    @Transaction
    @Query("SELECT * FROM EffectDbEntity")
    suspend fun getAllEffectsSync(): List<EffectWithFiles>

    @Transaction
    @Query("SELECT * FROM EffectDbEntity WHERE id = :id")
    suspend fun getById(id: Int): EffectWithFiles?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(effects: List<EffectDbEntity>)

    /**
     * Inserting the same id twice leaves one row and raises no error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDownloadedStoryEffect(downloaded: DownloadedStoryEffect)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDownloadedSquareEffect(downloaded: DownloadedSquareEffect)
}
