/*
 * Holds a sticker element's saved state as a kotlinx.serialization class. deserialize passes the
 * whole entity, with a StickerLoader, to StageSticker.createFrom, which builds the scene element.
 */
package com.garlero.engine.scene.serialization

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.sticker.ClipType
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.shadow.ShadowConfigSerializeEntity
import com.garlero.engine.templates.entity.ColorSerializeEntity
import com.garlero.engine.templates.entity.toSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("stageSticker")
class StageStickerJsonEntity : BasicStageElementJsonEntity() {
    /**
     * Written and read under the JSON key stickerUrl rather than under the property name.
     */
    @SerialName("stickerUrl") var currentStickerUrl: String? = null
    var fillColor: ColorSerializeEntity = ElementColorModel(0).toSerializable()
    /**
     * Stored as the enum's ordinal, so reordering the ClipType entries would change how saved
     * values are read.
     */
    var clipType: Int = ClipType.NONE.ordinal
    var clipRadius: Float = 0f
    var clipSvg: String? = null
    var borderColor: ColorSerializeEntity? = null
    var borderWidth: Float = 0f
    var shapeBorderColor: ColorSerializeEntity? = null
    var shapeBorderWidth: Float = 0f
    var shadowConfig: ShadowConfigSerializeEntity? = null
    var frameId: String? = null
    var frameBackgroundColor: ColorSerializeEntity? = null
    var frameBackgroundTexturePath: String? = null
    var imageMatrix: FloatArray? = null
    var filterId: String? = null
    /**
     * When the key is absent from the input, decoding keeps this default of 1.
     */
    var filterIntensity: Float = 1f

    override fun deserialize(stickerLoader: StickerLoader): BasicStageElement {
        return StageSticker.createFrom(this, stickerLoader)
    }
}
