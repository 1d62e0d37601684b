/*
 * Holds a stage sticker's saved state (sticker URL, fill color, clip type and radius) for
 * kotlinx.serialization, under the polymorphic name "stageSticker". deserialize passes this entity
 * and a StickerLoader to StageSticker.createFrom to rebuild the live element.
 */
package com.garlero.engine.scene.serialization

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.templates.entity.ColorSerializeEntity
import com.garlero.engine.templates.entity.toSerializable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("stageSticker")
class StageStickerSerializableEntity : BasicStageElementJsonEntity() {

    @SerialName("stickerUrl")
    var currentStickerUrl: String? = null

    @SerialName("fillColor")
    var fillColor: ColorSerializeEntity = ElementColorModel(0).toSerializable()

    @SerialName("clipType")
    var clipType: Int = ClipType.NONE.ordinal

    @SerialName("clipRadius")
    var clipRadius: Float = 0f

    override fun deserialize(stickerLoader: StickerLoader): BasicStageElement {
        return StageSticker.createFrom(this, stickerLoader)
    }
}
