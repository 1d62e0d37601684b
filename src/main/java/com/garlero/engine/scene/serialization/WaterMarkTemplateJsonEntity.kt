/*
 * Serializable JSON form of a watermark template, tagged "watermarkTemplate", that rebuilds a
 * WaterMarkTemplate from an empty instance by copying the icon resource name, then restoring the
 * inherited composition fields through the sticker loader.
 */
package com.garlero.engine.scene.serialization

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.composition.watermark.WaterMarkTemplate
import com.garlero.engine.scene.sticker.StickerLoader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("watermarkTemplate")
internal class WaterMarkTemplateJsonEntity : CompositionJsonEntity() {

    /**
     * This is the only field this subclass adds to the composition entity; it is read back into
     * the template's own iconResName.
     */
    var iconResName: String = String()

    override fun deserialize(stickerLoader: StickerLoader): BasicStageElement {
        val template = WaterMarkTemplate.createEmpty().apply {
            iconResName = this@WaterMarkTemplateJsonEntity.iconResName
            // The whole entity is passed in, so the template can read the fields inherited from
            // CompositionJsonEntity.
            this.restoreFromSerializeEntity(this@WaterMarkTemplateJsonEntity, stickerLoader)
        }
        return template
    }
}
