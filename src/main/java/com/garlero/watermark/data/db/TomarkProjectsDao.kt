package com.garlero.watermark.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface TomarkProjectsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    // if a row conflicts on the primary key, REPLACE the existing row
    //  — delete the old row, insert the new one
    suspend fun insert(project: TomarkProjectDbEntity)

    @Query("SELECT * FROM TomarkProjectDbEntity")

    fun getAll(): Flow<List<TomarkProjectDbEntity>>

    /**
     * The Flow fails with an error when no row has this id, including after delete(id) while it is
     * being collected.
     */
    @Query("SELECT * FROM TomarkProjectDbEntity WHERE id=:id")

    fun getById(id: String): Flow<TomarkProjectDbEntity>

    @Query("DELETE FROM TomarkProjectDbEntity where id = :id")
    suspend fun delete(id: String)

    /**
     * The timestamp is taken when the call is made. Only title and modifyTimeStamp change. An
     * unknown id updates nothing.
     */
    @Query("UPDATE TomarkProjectDbEntity SET title =:name, modifyTimeStamp =:timestamp where id == :id")
    suspend fun rename(id: String, name: String, timestamp: Long = System.currentTimeMillis())

}
