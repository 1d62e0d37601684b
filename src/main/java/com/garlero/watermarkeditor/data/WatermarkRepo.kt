/*
 * Persists user watermarks through WatermarkDao and seeds two default ones the first time they are
 * needed. Most methods pass straight through to the DAO, and reads come back as Flows from the
 * DAO. checkOrInject ties a DataStore boolean flag to the database, so the defaults are inserted
 * only while that flag reads false.
 */
package com.garlero.watermarkeditor.data

import android.content.Context

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.stageSerializeJson
import com.garlero.watermarkeditor.data.db.WatermarkDao
import com.garlero.watermarkeditor.data.db.WatermarkDbEntity
import com.ixnerex.commonandroid.utils.getValue
import com.ixnerex.commonandroid.utils.save

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.builtins.nullable

import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance, so every caller uses the same DAO and the same flag key.
 */
@Singleton
class WatermarkRepo @Inject constructor(private val watermarkDao: WatermarkDao) {
    suspend fun save(watermarkDbEntity: WatermarkDbEntity) {
        watermarkDao.insert(watermarkDbEntity)
    }

    /**
     * Name of the DataStore boolean that checkOrInject reads and writes. Renaming the string makes
     * installs that were already seeded read the default false and receive the two defaults again.
     */
    val key: Preferences.Key<Boolean> = booleanPreferencesKey("isInjectedDefaultLogos")

    suspend fun update(id: String, element: BasicStageElementJsonEntity) {
        watermarkDao.updateElement(id, element)
    }

    fun getAllWatermarks(): Flow<List<WatermarkDbEntity>> {
        return watermarkDao.getAll()
    }

    fun getWatermarkById(id: String): Flow<WatermarkDbEntity?> {
        return watermarkDao.getById(id)
    }

    suspend fun deleteWatermark(id: String) {
        watermarkDao.delete(id)
    }

    suspend fun renameWatermark(id: String, newTitle: String) {
        watermarkDao.rename(id, newTitle)
    }

    // Inserts the two default watermarks once, then remembers that in preferences
    suspend fun checkOrInject(context: Context) {
        // Takes only the current value, with false when the key is unset. If the flow ends without
        // emitting, the method returns and seeds nothing.
        val flag = context.getValue(key, false).firstOrNull() ?: return
        if (!flag) {

            val entity1 =
                WatermarkDbEntity(
                    title = "Watermark 1",
                    element = stageSerializeJson.decodeFromString(BasicStageElementJsonEntity.serializer().nullable, mark1),
                    modifyTimeStamp = System.currentTimeMillis()
                )
            save(entity1)

            val entity2 =
                WatermarkDbEntity(
                    title = "Watermark 2",
                    element = stageSerializeJson.decodeFromString(BasicStageElementJsonEntity.serializer().nullable, mark2),
                    modifyTimeStamp = System.currentTimeMillis()
                )
            save(entity2)

            // Written after both saves return, so the flag becomes true only once both inserts
            // have completed.
            context.save(key, true)
        }
    }
}
