/*
 * DAO for the palette cache: bulk insert, an ordered observable list, and a one-row probe.
 */
package com.ixnerex.fontly.data.db.colors

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixnerex.fontly.data.db.colors.model.ColorEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ColorsDao {
    /**
     * A row whose primary key already exists is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllColors(fonts: List<ColorEntity>)

    /**
     * Ties in position fall back to id, which keeps the order stable.
     */
    @Query("SELECT * FROM ColorEntity ORDER BY position ASC, id ASC")
    fun getColors(): Flow<List<ColorEntity>>

    /**
     * The list is empty when the table is empty; otherwise it holds one row.
     */
    @Query("SELECT * FROM ColorEntity limit 1 ")
    suspend fun getOneColor(): List<ColorEntity>
}
