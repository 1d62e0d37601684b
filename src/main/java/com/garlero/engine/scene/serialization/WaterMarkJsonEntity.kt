/*
 * Holds a watermark's settings as kotlinx-serializable data with defaults, and rebuilds the live
 * watermark by passing itself and a sticker loader to StageWaterMark.createFromSerializeEntity.
 */
package com.garlero.engine.scene.serialization

import android.graphics.Color
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.watermark.StageWaterMark
import com.garlero.engine.templates.entity.ColorSerializeEntity
import com.garlero.engine.templates.entity.toSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("stageWatermark")
class WaterMarkJsonEntity : BasicStageElementJsonEntity() {
    var gridType: StageWaterMark.WaterMarkGridType = StageWaterMark.WaterMarkGridType.NO_GRID
    var logoType: StageWaterMark.WaterMarkLogoType = StageWaterMark.WaterMarkLogoType.SIMPLE_CENTER
    var margin = 10f
    var rotation = 0f
    var logoScale = 1f
    /**
     * Optional nested element of any element entity subtype; it stays null unless set.
     */
    var logoElement: BasicStageElementJsonEntity? = null
    /**
     * Defaults to white, converted into its serializable form.
     */
    var color: ColorSerializeEntity = ElementColorModel(Color.WHITE).toSerializable()

    override fun deserialize(stickerLoader: StickerLoader): BasicStageElement {
        return StageWaterMark.createFromSerializeEntity(this, stickerLoader)
    }
}
