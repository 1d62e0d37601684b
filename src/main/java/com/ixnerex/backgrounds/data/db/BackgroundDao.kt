/*
 * Room access to the cached background categories: bulk insert, a live query and a single-row
 * read.
 */
package com.ixnerex.backgrounds.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnerex.backgrounds.data.db.model.BackgroundCategoryDbEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BackgroundDao {
    /**
     * A row that conflicts with a stored one replaces it instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllBackGround(stickers: List<BackgroundCategoryDbEntity>)

    /**
     * The Flow emits the whole table again whenever it changes.
     */
    @Query("SELECT * FROM BackgroundCategoryDbEntity ")
    fun getAll(): Flow<List<BackgroundCategoryDbEntity>>

    /**
     * Returns at most one row, or an empty list when the table is empty.
     */
    @Query("SELECT * FROM BackgroundCategoryDbEntity limit 1")
    suspend fun getOne(): List<BackgroundCategoryDbEntity>
}
