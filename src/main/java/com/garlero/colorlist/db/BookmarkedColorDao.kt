/*
 * Room access to bookmarked_colors: reads are Flows that emit again when the table changes, and
 * writes are suspend functions. Lookups and deletes by GradientColor compare the converter's JSON
 * text, so they match only identically serialized colors.
 */
package com.garlero.colorlist.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garlero.engine.model.GradientColor
import kotlinx.coroutines.flow.Flow

@Dao
interface BookmarkedColorDao {
    @Query("SELECT * FROM bookmarked_colors ORDER BY timestamp DESC")
    fun getAllBookmarkedColors(): Flow<List<BookmarkedColor>>

    @Query("SELECT EXISTS(SELECT 1 FROM bookmarked_colors WHERE color = :color)")
    fun isColorBookmarked(color: GradientColor): Flow<Boolean>

    @Query("DELETE FROM bookmarked_colors WHERE color = :color")
    suspend fun deleteBookmarkedColor(color: GradientColor)

    /**
     * The only key is id and color has no unique index, so inserting an already bookmarked color
     * under a new id adds a second row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookmarkedColor(color: BookmarkedColor)

    @Delete
    suspend fun deleteBookmarkedColor(color: BookmarkedColor)
}
