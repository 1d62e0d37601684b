/*
 * Declares the Room queries over FontDbEntity and the inserts and deletes for StarredFont and
 * DownloadedFont rows. The Flow methods emit again when the tables they watch change; the suspend
 * methods run once per call.
 */
package com.ixnerex.fontly.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.ixnerex.fontly.data.db.model.fonts.DownloadedFont
import com.ixnerex.fontly.data.db.model.fonts.FontDbEntity
import com.ixnerex.fontly.data.db.model.fonts.FontWithFile
import com.ixnerex.fontly.data.db.model.fonts.StarredFont
import kotlinx.coroutines.flow.Flow

@Dao
interface FontsDao {
    @Transaction
    @Query("SELECT * FROM FontDbEntity ORDER BY position")
    fun getFontsAndFiles(): Flow<List<FontWithFile>>

    @Transaction
    @Query("SELECT * FROM FontDbEntity where id = :id limit 1")
    suspend fun getFont(id: Int): FontWithFile?

    @Transaction
    @Query("SELECT * FROM FontDbEntity where id = :id limit 1")
    fun getFontsAndFilesById(id: Int): Flow<FontWithFile?>

    @Transaction
    @Query("DELETE FROM FontDbEntity where id = :id ")
    suspend fun deleteByid(id: Int)

    @Query("SELECT count(*) FROM FontDbEntity")
    suspend fun getItemsCount(): Int

    /**
     * Returns at most one row, in no set order; an empty table gives an empty list.
     */
    @Query("SELECT * FROM FontDbEntity limit 1")
    suspend fun getOneFont(): List<FontDbEntity>?

    @Insert
    suspend fun insertAllFonts(fonts: List<FontDbEntity>)

    @Insert
    suspend fun insertStarredFont(starredFont: StarredFont)

    @Insert
    suspend fun insertCachedFont(cachedFont: DownloadedFont)

    @Delete
    suspend fun deleteStarredFont(starredFont: StarredFont)

    @Delete
    suspend fun deleteCachedFont(cachedFont: DownloadedFont)
}
