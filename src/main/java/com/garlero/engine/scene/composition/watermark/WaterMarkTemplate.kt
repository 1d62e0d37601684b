/*
 * Builds a watermark row: an optional icon sticker loaded from a drawable resource, followed by a
 * text label. The icon is kept by resource name rather than id, so the row can be saved and
 * rebuilt. createFrom turns the stored name back into an id, runs the public constructor and then
 * restores the base element state; loadIcon later gives a bitmap to stickers that still have none.
 */
package com.garlero.engine.scene.composition.watermark

import androidx.annotation.DrawableRes
import com.garlero.engine.scene.ResourceDrawableLoader
import com.garlero.engine.scene.composition.HorizontalCompositionElement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.WaterMarkTemplateJsonEntity
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.text.StageLabel

class WaterMarkTemplate private constructor(private val stageLabel: StageLabel?):HorizontalCompositionElement() {
    var iconResName = ""

    constructor(@DrawableRes iconResId:Int, loader: ResourceDrawableLoader, stageLabel: StageLabel) : this(stageLabel) {
        // The name is empty when the id is 0 or the lookup throws; loadIcon then returns early and
        // saved data keeps no icon.
        iconResName = resourceName(loader, iconResId)
        val loadedBitmap = loader.load(iconResId)
        if (loadedBitmap != null) {
            element {
                // The sticker is 1.2 times the bitmap size, so a 40x20 bitmap gives a 48x24
                // sticker.
                val width = loadedBitmap.width * 1.2f
                val height = loadedBitmap.height * 1.2f
                StageSticker(
                    // the bitmap is set directly, so the loader does nothing
                    stickerLoader = { _, _, _ -> },
                    width = width,
                    height = height
                ).apply {
                    currentBitmap = loadedBitmap
                    // Only the opacity is taken from the label, so the icon fades with the text
                    // but keeps its own colour.
                    fillColor = fillColor.copy(opacity = stageLabel.fillColor.opacity)
                }
            }
        }
        // The label is added after the icon, so it sits to its right; if no bitmap loaded, the row
        // holds only the label.
        element { stageLabel }
    }

    /**
     * Load icon from resources and apply to any StageSticker elements
     * that have no bitmap yet.
     */
    fun loadIcon(loader: ResourceDrawableLoader) {
        if (iconResName.isEmpty()) return
        // getIdentifier gives 0 for an unknown name, and a thrown error is also mapped to 0.
        val resId = runCatching { loader.getResources().getIdentifier(iconResName, null, null) }.getOrDefault(0)
        if (resId == 0) return
        val bitmap = loader.load(resId) ?: return
        iterateElements { element ->
            if (element is StageSticker && element.currentBitmap == null) {
                element.currentBitmap = bitmap
            }
        }
    }

    /**
     * stageLabel is null only after createEmpty; a default StageLabel's data is stored in that
     * case.
     */
    fun getSerializable() = WaterMarkTemplateSerializable(
        getBasicSerializable(),
        stageLabel?.getSerializable() ?: StageLabel().getSerializable(),
        iconResName)

    override fun getJsonEntity(): BasicStageElementJsonEntity {
        val entity = WaterMarkTemplateJsonEntity()
        getSerializableToEntity(entity)
        entity.iconResName = iconResName
        return entity
    }

    companion object {
        fun createEmpty(): WaterMarkTemplate {
            return WaterMarkTemplate(null)
        }
        /**
         * Creates template from a serializable object
         * @param data the serializable object
         * @param loader internal resource loader for handling scene elements
         * */
        fun createFrom(data: WaterMarkTemplateSerializable, loader: ResourceDrawableLoader): WaterMarkTemplate {
            val resId = if (data.iconResName.isNotEmpty())
                runCatching { loader.getResources().getIdentifier(data.iconResName, null, null) }.getOrDefault(0)
            else 0
                // A missing name leaves resId at 0, which resourceName turns back into an empty
                // iconResName.
                return WaterMarkTemplate(resId, loader,
                    StageLabel.createFrom(data.label) { _, _, _ -> }).apply {
                    restore(data.basic)
                }
        }

        private fun resourceName(loader: ResourceDrawableLoader, resId:Int):String {
            if (resId == 0) return ""
            return runCatching { loader.getResources().getResourceName(resId) }.getOrDefault("")
        }
    }
}
