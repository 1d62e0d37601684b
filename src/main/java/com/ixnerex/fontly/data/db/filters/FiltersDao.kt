/*
 * Reads and writes the filter tables, where bulk inserts replace any row with the same id and
 * relation queries run in a transaction, so each FilterWithFile's DownloadedFilter lookup matches
 * its filter row. Flow queries re-emit when the tables they read change.
 */
package com.ixnerex.fontly.data.db.filters

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface FiltersDao {

    @Query("SELECT * FROM FilterCategoryDbEntity")
    fun getAllCategories(): Flow<List<FilterCategoryDbEntity>>

    // Вставка фильтров
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllFilters(filters: List<FilterDbEntity>)

    // Вставка категорий
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllCategories(categories: List<FilterCategoryDbEntity>)

    // Фильтры одной категории
    @Transaction
    @Query("SELECT * FROM FilterDbEntity WHERE categoryId = :categoryId")
    fun getFiltersForCategory(categoryId: Int): Flow<List<FilterWithFile>>

    // Получить один фильтр по id
    @Transaction
    @Query("SELECT * FROM FilterDbEntity WHERE id = :id LIMIT 1")
    suspend fun getFilterById(id: Int): FilterWithFile?

    @Transaction
    @Query("SELECT * FROM FilterDbEntity")
    suspend fun getAllFiltersSync(): List<FilterWithFile>
    @Transaction
    @Query("SELECT * FROM FilterDbEntity")
    fun getAllFilters(): Flow<List<FilterWithFile>>

    /**
     * Returns a list holding at most one plain row, and an empty list means FilterDbEntity has no
     * rows.
     */
    @Query("SELECT * FROM FilterDbEntity LIMIT 1")
    suspend fun getOneFilter(): List<FilterDbEntity>

    /**
     * REPLACE makes inserting an already stored id harmless, since it still leaves a single row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDownloadedFilter(downloadedFilter: DownloadedFilter)
}
