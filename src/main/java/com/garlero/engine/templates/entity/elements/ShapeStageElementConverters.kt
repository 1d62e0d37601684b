/*
 * Converts shape stage elements to and from their serialized form. Layout params are dropped on
 * the way out and replaced with defaults on the way back. A helper also maps a basic JSON entity
 * to the base serialize entity.
 */
package com.garlero.engine.templates.entity.elements

import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.ShapeStageElementJsonEntity
import com.garlero.engine.scene.shape.ShapeStageElement
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.templates.entity.BaseElementSerializeEntity
import com.garlero.engine.templates.entity.StageElementSerializeEntity

fun ShapeStageElement.toSerializable(): StageElementSerializeEntity {
    // The cast throws if getJsonEntity returns any other entity type.
    val jsonEntity = this.getJsonEntity() as ShapeStageElementJsonEntity
    // Убираем layoutParams у ShapeStageElement
    jsonEntity.layoutParams = null
    return StageElementSerializeEntity.ShapeStageElementSerializableEntity(jsonEntity)
}

fun StageElementSerializeEntity.ShapeStageElementSerializableEntity.toShapeStageElement(
    stickerLoader: StickerLoader
): ShapeStageElement {
    // Whatever layout params deserialization produced are replaced by a default LayoutParams here.
    val element = this.shapeData.deserialize(stickerLoader) as ShapeStageElement
    // Устанавливаем layoutParams по умолчанию
    element.layoutParams = com.garlero.engine.scene.LayoutParams()
    return element
}

// Вспомогательная функция для создания BaseElementSerializeEntity из BasicStageElementJsonEntity
fun BasicStageElementJsonEntity.toBaseElementSerializeEntity(): BaseElementSerializeEntity {
    // A null id becomes an empty string and a null alpha counts as 255, so alpha 128 gives opacity
    // 128/255 ≈ 0.50 and 255 gives 1.0. Size and center come straight from rect.
    return BaseElementSerializeEntity(
        id = this.id ?: "",
        layoutParams = com.garlero.engine.templates.entity.LayoutParamsSerializeEntity(),
        transofrmationMatrix = this.matrix,
        opacity = (this.alpha ?: 255) / 255f, // Нормализуем alpha
        width = this.rect.width(),
        height = this.rect.height(),
        cX = this.rect.centerX(),
        cY = this.rect.centerY()
    )
}
