/*
 * Declares the queries over the WatermarkDbEntity table: observing all rows or one row as flows,
 * and suspend writes that insert, delete, rename or replace the element.
 */
package com.garlero.watermarkeditor.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WatermarkDao {

    /**
     * REPLACE means that inserting an entity whose id already exists overwrites that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(watermark: WatermarkDbEntity)

    @Query("SELECT * FROM WatermarkDbEntity")
    fun getAll(): Flow<List<WatermarkDbEntity>>

    /**
     * The return type is non-null, so the flow fails when no row has this id.
     */
    @Query("SELECT * FROM WatermarkDbEntity WHERE id=:id")
    fun getById(id: String): Flow<WatermarkDbEntity>

    @Query("DELETE FROM WatermarkDbEntity where id = :id")
    suspend fun delete(id: String)

    /**
     * Both update methods set modifyTimeStamp to the current time unless a timestamp is passed. An
     * unknown id changes nothing.
     */
    @Query("UPDATE WatermarkDbEntity SET title =:name, modifyTimeStamp =:timestamp where id == :id")
    suspend fun rename(id: String, name: String, timestamp: Long = System.currentTimeMillis())

    @Query("UPDATE WatermarkDbEntity SET element =:element, modifyTimeStamp =:timestamp where id == :id")
    suspend fun updateElement(id: String, element: BasicStageElementJsonEntity, timestamp: Long = System.currentTimeMillis())

}
