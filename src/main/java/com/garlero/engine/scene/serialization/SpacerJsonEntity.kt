/*
 * Turns a JSON entity tagged "stageSpacer" back into a new StageSpacer and fills it from this
 * entity's stored fields.
 */
package com.garlero.engine.scene.serialization

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.composition.StageSpacer
import com.garlero.engine.scene.sticker.StickerLoader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("stageSpacer")
class SpacerJsonEntity : BasicStageElementJsonEntity() {

    override fun deserialize(
        stickerLoader: StickerLoader
    ): BasicStageElement = StageSpacer().apply {
        // The spacer takes only this entity, and stickerLoader is not used here.
        restoreFromSerializableEntity(this@SpacerJsonEntity)
    }

}
