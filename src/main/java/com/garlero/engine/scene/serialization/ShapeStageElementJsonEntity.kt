package com.garlero.engine.scene.serialization

import android.graphics.Color
import android.graphics.RectF
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.shape.ShapeStageElement
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.shadow.ShadowConfigSerializeEntity
import com.garlero.engine.serializers.RectFSerializer
import com.garlero.engine.templates.entity.ColorSerializeEntity
import com.garlero.engine.templates.entity.toSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** JSON form of a [ShapeStageElement]; the serial name is the stored type tag. */
@Serializable
@SerialName("shapeStageElement")
class ShapeStageElementJsonEntity : BasicStageElementJsonEntity() {
    @Serializable(with = RectFSerializer::class)
    val elementRect: RectF = RectF()
    var svg: String = ""
    var fillColor: ColorSerializeEntity = ElementColorModel(Color.WHITE).toSerializable()
    var borderColor: ColorSerializeEntity = ElementColorModel(Color.BLACK).toSerializable()
    var borderWidth: Float = ShapeStageElement.DEFAULT_BORDER_WIDTH
    var shadowConfig: ShadowConfigSerializeEntity? = null

    override fun deserialize(stickerLoader: StickerLoader): BasicStageElement =
        ShapeStageElement.createFrom(this, stickerLoader)
}
