/*
 * Holds the JSON form of a collage element and turns it back into a live CollageElement. Each
 * stored drawer entity becomes an ImageNodeDrawer built with the sticker loader and restored from
 * that entity. The collage is then built with those drawers, and restoreFromSerializableEntity
 * applies the shared element state before the collage-specific fields are set. The placeholder and
 * shadow are applied only when present.
 */
package com.garlero.engine.scene.serialization

import android.graphics.Color
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.collage.CollageCellPlaceholder
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.ImageNodeDrawer
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.garlero.engine.scene.text.shadow.ShadowConfigSerializeEntity
import com.garlero.engine.templates.entity.CollageLayoutSerializableEntity
import com.garlero.engine.templates.entity.ColorSerializeEntity
import com.garlero.engine.templates.entity.toColorModel
import com.garlero.engine.templates.entity.toSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization writes this serial name as the type tag when the entity is encoded
 * polymorphically; any field missing from the JSON takes the default below, such as a gray
 * background and a border width of 10.
 */
@Serializable
@SerialName("collageElement")
class CollageElementJsonEntity(
    var backgroundColor: ColorSerializeEntity = ElementColorModel(Color.GRAY).toSerializable(),
    var drawers: List<ImageDrawerJsonEntity>? = null,
    var nodeConfig: String = "",
    var layout: CollageLayoutSerializableEntity = CollageLayoutSerializableEntity(
        "unknown",
        null
    ),
    var borderWidth: Float = 10f,
    var supportsLayerChange: Boolean = true,
    var fillViewPort: Boolean = true,
    var cellPlaceholder: CollageCellPlaceholder? = null,
    var shadowConfig: ShadowConfigSerializeEntity? = null
) : BasicStageElementJsonEntity() {
    override fun deserialize(stickerLoader: StickerLoader): BasicStageElement {
        return createCollageElement(stickerLoader)
    }

    private fun createCollageElement(loader: StickerLoader): CollageElement {
        // Null drawers give an empty mutable list, so the collage starts with no drawers.
        val imageNodeDrawers = drawers?.map {
            ImageNodeDrawer(loader, 0).also { nodeDrawer ->
                nodeDrawer.restore(
                    it
                )
            }
        } ?: mutableListOf()
        return CollageElement(
            loader,
            imageNodeDrawers
        ).also { collageElement ->
            collageElement.restoreFromSerializableEntity(this)
            // These assignments run after restoreFromSerializableEntity, so they override any
            // value it set for the same properties.
            collageElement.backgroundColor = backgroundColor.toColorModel()
            collageElement.borderWidth = borderWidth
            collageElement.supportsLayerChange = supportsLayerChange
            collageElement.fillViewPort = fillViewPort
            // A null placeholder or shadow leaves the value the new CollageElement already holds.
            cellPlaceholder?.let {
                collageElement.cellPlaceholder = it
            }
            shadowConfig?.let {
                collageElement.shadowConfig = ShadowConfig.fromSerializableEntity(it)
            }
        }
    }
}
