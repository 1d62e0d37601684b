/*
 * Converts BasicStageElementJsonEntity to and from JSON text so Room can store it in the element
 * column. Both directions use the same injected Json, so its settings decide the stored format.
 */
package com.garlero.watermarkeditor.data.db

import androidx.room.TypeConverter
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import kotlinx.serialization.json.Json

class WatermarkDbConverters(
    private val stageSerializeJson: Json,
) {

    @TypeConverter
    fun basicStageElementSerializeEntityToString(value: BasicStageElementJsonEntity): String {
        return stageSerializeJson.encodeToString(BasicStageElementJsonEntity.serializer(), value)
    }

    @TypeConverter
    fun stringBasicStageElementSerializeEntity(value: String?): BasicStageElementJsonEntity? {
        // SQL NULL maps back to null. Malformed JSON text makes decodeFromString throw.
        return if (value == null)
            null
        else
            stageSerializeJson.decodeFromString(BasicStageElementJsonEntity.serializer(), value)
    }

}
