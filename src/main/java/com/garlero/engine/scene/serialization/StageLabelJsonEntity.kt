/*
 * Holds the saved state of a text label element in a form kotlinx.serialization can encode.
 * Decoding yields this entity, and deserialize passes it with a StickerLoader to
 * StageLabel.createFromSerializableEntity to rebuild the live element.
 */
package com.garlero.engine.scene.serialization

import android.graphics.PointF
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.text.shadow.ShadowConfigSerializeEntity
import com.garlero.engine.serializers.PointFSerializer
import com.garlero.engine.templates.entity.ColorSerializeEntity
import com.garlero.engine.templates.entity.toSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("stageLabel")
class StageLabelJsonEntity : BasicStageElementJsonEntity() {
    var text: String = ""
    var fontPath: String = ""
    /**
     * A key missing from the JSON keeps its initializer here, so color defaults follow the
     * StageLabel constants.
     */
    var fillColor: ColorSerializeEntity = StageLabel.DEFAULT_FILL_COLOR.toSerializable()
    var strokeColor: ColorSerializeEntity = StageLabel.DEFAULT_STROKE_COLOR.toSerializable()
    var backColor: ColorSerializeEntity = StageLabel.DEFAULT_BACK_COLOR.toSerializable()
    var strokeWidth: Float = 0f
    var lineInterval: Int = 10
    var letterSpacing: Float = 0f
    var textSize: Float = 120f
    var textAlign: Int = 0
    var cornerRadius: Float = 10f
    var borderWidth: Float = StageLabel.DEFAULT_BORDER_WIDTH
    var borderColor: ColorSerializeEntity = StageLabel.DEFAULT_STROKE_COLOR.toSerializable()
    var curveFactor: Float = 0f
    var paddingValues: Array<Float> = arrayOf(0f, 0f, 0f, 0f)
    var backOffsetX: Float = 0f
    var backOffsetY: Float = 0f
    var shadowConfig: ShadowConfigSerializeEntity? = null
    /**
     * Android's PointF has no built-in serializer, so each point goes through PointFSerializer.
     */
    var customInputPath: List<@Serializable(with = PointFSerializer::class) PointF>? = null
    var customPredefinedPath: String? = null
    var shaderBitmapPath: String? = null

    /**
     * All rebuilding logic lives in StageLabel; this entity only carries data.
     */
    override fun deserialize(stickerLoader: StickerLoader): BasicStageElement {
        return StageLabel.createFromSerializableEntity(this, stickerLoader)
    }
}
