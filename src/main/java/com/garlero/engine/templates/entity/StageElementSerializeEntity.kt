/*
 * Builds the JSON model for stage elements. Each element kind is a sealed subclass, and all of
 * them expose one shared base record holding id, layout, transform, opacity, size, pivot and time
 * range. basicSerializable builds that base from a live element by reading its bounds and its
 * transformed pivot. Collage, label and sticker entities store the base directly. Shape and widget
 * entities wrap another JSON entity and derive the base from it each time it is read. Most
 * optional fields default to null or a fixed value, so sparse JSON still decodes.
 */
package com.garlero.engine.templates.entity

import android.graphics.RectF
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.collage.CollageCellPlaceholder
import com.garlero.engine.scene.serialization.ShapeStageElementJsonEntity
import com.garlero.engine.scene.serialization.WidgetStageElementJsonEntity
import com.garlero.engine.templates.entity.elements.toBaseElementSerializeEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Width and height come from the bounds rectangle filled by getBounds, not from the layout params.
 * A missing layoutParams is written as a default LayoutParamsSerializeEntity. A time range other
 * than 0..Long.MAX_VALUE, such as 100..Long.MAX_VALUE, is kept as it is.
 */
fun BasicStageElement.basicSerializable(): BaseElementSerializeEntity {
    val rect = RectF()
    val pivot = pivotTransformed
    // getBounds writes into rect, so it must run before rect.width() and rect.height() are read
    // below.
    getBounds(rect)
    // Read once into a local so that first and last come from the same range value.
    val timeRange = timeRange
    // A time range of exactly 0..Long.MAX_VALUE is written as null.
    return BaseElementSerializeEntity(
        id = this.id,
        layoutParams = this.layoutParams?.toSerializable()
            ?: LayoutParamsSerializeEntity(),
        transofrmationMatrix = this.transformationMatrix,
        opacity = this.opacity,
        width = rect.width(),
        height = rect.height(),
        cX = pivot.x,
        cY = pivot.y,
        timeRange = if (timeRange.first == 0L && timeRange.last == Long.MAX_VALUE) null else timeRange
    )
}

/**
 * The class is sealed so the serializer knows every subtype. Each subtype is identified in JSON by
 * its SerialName.
 */
@Serializable
sealed class StageElementSerializeEntity{

    /**
     * The shared geometry and timing record that every element kind must supply.
     */
    abstract val base: BaseElementSerializeEntity

    @Serializable
    @SerialName("shapeElement")
    data class ShapeStageElementSerializableEntity(
        val shapeData: ShapeStageElementJsonEntity,
    ): StageElementSerializeEntity(){
        /**
         * The base is computed from shapeData on every read and has no backing field, so it is not
         * written as a separate JSON field.
         */
        override val base: BaseElementSerializeEntity
            get() = shapeData.toBaseElementSerializeEntity()
    }

    /**
     * drawers may be null, which is distinct from an empty list. When JSON omits them, borderWidth
     * defaults to 10 and supportsLayerChange and fillViewPort default to true.
     */
    @Serializable
    @SerialName("collageElement")
    data class CollageElementSerializableEntity(
        override val base: BaseElementSerializeEntity,
        val backgroundColor: ColorSerializeEntity,
        val drawers: List<ImageDrawerSerializableEntity>?,
        val nodeConfig: String,
        val layout: CollageLayoutSerializableEntity,
        val borderWidth: Float = 10f,
        val supportsLayerChange: Boolean = true,
        val fillViewPort: Boolean = true,
        val cellPlaceholder: CollageCellPlaceholder? = null,
        val shadowConfig: ShadowConfigSerializeEntity? = null
    ): StageElementSerializeEntity()


    /**
     * This is a plain class, not a data class, so it has no generated equals, hashCode or copy.
     * Every styling field after fillColor is nullable and defaults to null.
     */
    @Serializable
    @SerialName("stageLabel")
    class StageLabelSerializableEntity(
        override val base: BaseElementSerializeEntity,
        val text: String,
        val textSize: Float,
        val fontId: Int,
        val fillColor: ColorSerializeEntity,
        val strokeColor: ColorSerializeEntity? = null,
        val backGroundColor: ColorSerializeEntity? = null,
        val strokeWidth: Float? = null,
        val lineInterval: Int? = null,
        val letterSpacing: Float? = null,
        val textAlign: Int? = null,
        val cornerRadius: Float? = null,
        val borderWidth: Float? = null,
        val borderColor: ColorSerializeEntity? = null,
        val curveFactor: Float? = null,
        val backOffsetX: Float? = null,
        val backOffsetY: Float? = null,
        val shadowConfig: ShadowConfigSerializeEntity? = null,
        val customPredefinedPath: String? = null
    ): StageElementSerializeEntity()

    /**
     * Apart from base, stickerId is the only required field. isMediaPlaceholder and
     * removeBackground default to false.
     */
    @Serializable
    @SerialName("stageSticker")
    data class StageStickerSerializableEntity(
        override val base: BaseElementSerializeEntity,
        val stickerId: String,
        val fillColor: ColorSerializeEntity? = null,
        val isMediaPlaceholder: Boolean = false,
        val frameId: String? = null,
        val clipShapeSvg: String? = null,
        // Drop-shadow, border, and shape-outline fields.
        val shadowConfig: ShadowConfigSerializeEntity? = null,
        val borderColor: ColorSerializeEntity? = null,
        val borderWidth: Float? = null,
        val shapeBorderColor: ColorSerializeEntity? = null,
        val shapeBorderWidth: Float? = null,
        // Path to the preset background raster; null when the sticker has none.
        val frameBackGroundUrl: String? = null,
        /** Applied filter id; null when no filter is set. */
        val filterId: String? = null,
        /** Intensity of the applied filter. */
        val filterIntensity: Float? = null,
        /** True when background removal is applied. */
        val removeBackground: Boolean = false
    ): StageElementSerializeEntity()


    @Serializable
    @SerialName("widgetElement")
    data class WidgetStageElementSerializableEntity(
        val widgetData: WidgetStageElementJsonEntity,
    ): StageElementSerializeEntity(){
        // As with shapes, the base is derived from widgetData on each access and is not stored on
        // its own.
        override val base: BaseElementSerializeEntity
            get() = widgetData.toBaseElementSerializeEntity()
    }
}
