/*
 * One saved watermark row. The id defaults to a random UUID string, and element is null unless
 * given.
 */
package com.garlero.watermarkeditor.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import java.util.UUID

@Entity
data class WatermarkDbEntity(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val modifyTimeStamp: Long,
    val element: BasicStageElementJsonEntity? = null
)
