/*
 * Draws an SVG shape inside a resizable rect, with a fill color, a border and an optional shadow.
 * The fill color lives in one GradientColorNodeDrawer that every SvgShapeDrawer this element
 * creates is given, so it needs no copying. Border width, border color and shadow live on the
 * current SvgShapeDrawer. Changing the SVG builds a new drawer and carries those settings over.
 * State is saved and restored in two forms, a serializable model and a JSON entity; the companion
 * factories build an element from the stored SVG, then apply the rest of the stored state.
 */
package com.garlero.engine.scene.shape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF

import com.garlero.engine.geometry.fitInside
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.StageBorderableElement
import com.garlero.engine.scene.StageColorableElement
import com.garlero.engine.scene.StageShadowableElement
import com.garlero.engine.scene.collage.node.GradientColorNodeDrawer
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.ShapeStageElementJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity
import com.garlero.engine.scene.shape.drawer.SvgShapeDrawer
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.toModel
import com.garlero.engine.scene.text.toSerializable
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.garlero.engine.scene.text.shadow.getSerializable
import com.garlero.engine.scene.text.shadow.getSerializableEntity
import com.garlero.engine.templates.entity.toColorModel
import com.garlero.engine.templates.entity.toSerializable as toSerializeEntity

class ShapeStageElement(x: Float, y: Float, svg: String) : BasicStageElement(x, y),
    ResizeAbleElement,
    StageColorableElement, StageBorderableElement, StageShadowableElement,
    StageJsonSerializableEntity {

    /**
     * Every assignment is forwarded to the current drawer; the svg setter also copies it into each
     * replacement drawer.
     */
    override var shadowConfig: ShadowConfig? = null
        set(value) {
            field = value
            shapeDrawer.shadowConfig = value
        }

    /**
     * Shared by every drawer this element creates, so the fill survives SVG changes.
     */
    private val nodeDrawer = GradientColorNodeDrawer(ElementColorModel(Color.WHITE))
    var shapeDrawer: SvgShapeDrawer
    var svg: String = svg
        /**
         * The initial value is written to the backing field without calling this setter, so it
         * runs only through changeSvg, after init has created the shapeDrawer that it reads here.
         */
        private set(value) {
            field = value
            // Rebuild the drawer for the new SVG, keeping border and shadow settings
            val newDrawer = SvgShapeDrawer(value, nodeDrawer).apply {
                borderWidth = shapeDrawer.borderWidth
                borderColor = shapeDrawer.borderColor
                shadowConfig = this@ShapeStageElement.shadowConfig
            }
            shapeDrawer = newDrawer
        }

    /**
     * Scratch matrix and rect reused by drawSimple on each call.
     */
    val m = Matrix()
    val r = RectF()

    init {
        shapeDrawer = SvgShapeDrawer(svg, nodeDrawer).apply {
            borderWidth = DEFAULT_BORDER_WIDTH
        }
        // The longer side becomes 300 and the shorter side follows the ratio of width to height,
        // e.g. ratio 2 gives 300 by 150 and ratio 0.5 gives 150 by 300.
        val aspectRatio = shapeDrawer.getOriginAspectRatio()
        if (aspectRatio > 1) {
            rect.set(0f, 0f, 300f, 300f / aspectRatio)
        } else {
            rect.set(0f, 0f, 300f * aspectRatio, 300f)
        }
    }

    fun changeSvg(svg: String) {
        this.svg = svg
    }

    /**
     * Replaces the SVG and refits [rect] to the new SVG aspect ratio inside the current bounds.
     */
    fun replaceSvg(svg: String) {
        changeSvg(svg)
        val ar = shapeDrawer.getSVGAspectRatio()
        // Skips the refit for a zero, negative, NaN or infinite ratio, or an empty rect, and keeps
        // the old bounds.
        if (ar > 0f && ar.isFinite() && rect.width() > 0f && rect.height() > 0f) {
            val r = rect
            // A rect with the new SVG's proportions, ar by 1, which fitInside places within the
            // current bounds before they are replaced.
            val newRect = RectF(0f, 0f, ar, 1f)
            newRect.fitInside(r)
            r.set(newRect)
        }
        // Fires even when the refit was skipped, since the drawer itself changed.
        matrixChangedListener?.invoke()
    }

    /**
     * Mixes rect, fill, border and shadow into the base hash, so a change to any of them changes
     * the result.
     */
    override fun countDrawHashCode(time: Long): Int {
        return super.countDrawHashCode(time) +
                ((rect.hashCode() * 31 +
                        fillColor.hashCode() * 31 +
                        bColor.hashCode() * 31 + bWidth.hashCode() * 31) +
                        (shadowConfig?.hashCode() ?: 0) * 31)
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        m.reset()
        // Scales a copy of rect about its center, e.g. a 100-wide rect at scale 2 becomes a
        // 200-wide r. The canvas is then shrunk by 1/scale about the same center, so the shape
        // appears at rect's size while the drawer works at scaled pixel size.
        m.postScale(scale, scale, rect.centerX(), rect.centerY())
        r.set(rect)
        m.mapRect(r)
        canvas.save()
        canvas.scale(1f / scale, 1f / scale, rect.centerX(), rect.centerY())
        shapeDrawer.drawShape(canvas, r, scale)
        canvas.restore()
    }

    override fun resize(
        sizeChange: Float,
        direction: ResizeAbleElement.ResizeDirection,
    ) {
        // Positive sizeChange grows the edge outward. The coerce keeps the size at least the
        // minimum: width 120 with sizeChange -50 gives -20, leaving width 100. A width already
        // below the minimum is pushed up to it.
        when (direction) {
            ResizeAbleElement.ResizeDirection.LEFT -> {
                val remainingSize = minWidth - rect.width()
                val newImageWidth = sizeChange.coerceAtLeast(remainingSize)
                rect.left -= newImageWidth
            }
            ResizeAbleElement.ResizeDirection.RIGHT -> {
                val remainingSize = minWidth - rect.width()
                val newImageWidth = sizeChange.coerceAtLeast(remainingSize)
                rect.right += newImageWidth
            }
            ResizeAbleElement.ResizeDirection.TOP -> {
                val remainingSize = minHeight - rect.height()
                val newImageHeight = sizeChange.coerceAtLeast(remainingSize)
                rect.top -= newImageHeight
            }
            ResizeAbleElement.ResizeDirection.BOTTOM -> {
                val remainingSize = minHeight - rect.height()
                val newImageHeight = sizeChange.coerceAtLeast(remainingSize)
                rect.bottom += newImageHeight
            }
        }
        matrixChangedListener?.invoke()
    }

    override val supportedDirections: List<ResizeAbleElement.ResizeDirection> get() {
        return listOf(
            ResizeAbleElement.ResizeDirection.RIGHT,
            ResizeAbleElement.ResizeDirection.LEFT,
            ResizeAbleElement.ResizeDirection.TOP,
            ResizeAbleElement.ResizeDirection.BOTTOM
        )
    }

    /**
     * Assignment pushes the model into the shared nodeDrawer, which every drawer reads the fill
     * from.
     */
    private var fillColor: ElementColorModel = nodeDrawer.color
        private set(value) {
            field = value
            nodeDrawer.color = value
        }

    override var color: ElementColorModel
        get() = fillColor
        set(colorModel) {
            fillColor = colorModel
        }

    /**
     * No storage of its own: it reads and writes the current drawer, so the value reaches a new
     * drawer only through the svg setter's copy.
     */
    private var bColor: ElementColorModel
        get() = shapeDrawer.borderColor
        set(value) {
            shapeDrawer.borderColor = value
        }

    private var bWidth: Float
        get() = shapeDrawer.borderWidth
        set(value) {
            shapeDrawer.borderWidth = value
        }

    override var borderColor: ElementColorModel
        get() = bColor
        set(value) {
            bColor = value
        }

    override var borderWidth: Float
        get() = bWidth
        set(value) {
            bWidth = value
        }

    fun copy(): ShapeStageElement {
        // The constructor sizes rect from the SVG; it is then overwritten with this element's
        // rect.
        return ShapeStageElement(rect.left, rect.top, svg).also { r ->
            r.rect.set(rect)
            copyBaseParametersTo(r)
            r.color = fillColor
            r.borderColor = bColor
            r.borderWidth = bWidth
            r.shadowConfig = shadowConfig
        }
    }

    fun getSerializable(): ShapeElementSerializable {
        return ShapeElementSerializable(
            basic = getBasicSerializable(),
            rect = rect.toSerializable(),
            svg = svg,
            fillColor = fillColor.toSerializable(),
            borderColor = bColor.toSerializable(),
            borderWidth = bWidth,
            shadowConfig = shadowConfig?.getSerializable()
        )
    }

    fun restore(serializable: ShapeElementSerializable) {
        // The SVG is not restored here; createFrom passes it to the constructor. A missing shadow
        // leaves the current shadowConfig as it is.
        super.restore(serializable.basic)
        rect.set(serializable.rect.toRectF())
        fillColor = serializable.fillColor.toModel()
        bColor = serializable.borderColor.toModel()
        bWidth = serializable.borderWidth
        serializable.shadowConfig?.let {
            shadowConfig = ShadowConfig.fromSerializable(it)
        }
    }

    private fun readFromJsonEntity(data: ShapeStageElementJsonEntity) {
        restoreFromSerializableEntity(data)
        rect.set(data.elementRect)
        // changeSvg does not refit rect, so the rect set just above is kept.
        changeSvg(data.svg)
        fillColor = data.fillColor.toColorModel()
        bColor = data.borderColor.toColorModel()
        bWidth = data.borderWidth
        data.shadowConfig?.let {
            shadowConfig = ShadowConfig.fromSerializableEntity(it)
        }
    }

    override fun getJsonEntity(): BasicStageElementJsonEntity {
        return ShapeStageElementJsonEntity().also { entity ->
            getBasicSerializableToEntity(entity)
            entity.elementRect.set(rect)
            entity.svg = svg
            entity.fillColor = fillColor.toSerializeEntity()
            entity.borderColor = bColor.toSerializeEntity()
            entity.borderWidth = bWidth
            entity.shadowConfig = shadowConfig?.getSerializableEntity()
        }
    }

    companion object {
        /**
         * Lower bounds that resize keeps the rect's width and height at.
         */
        const val minWidth = 100f
        const val minHeight = 100f

        const val DEFAULT_BORDER_WIDTH = 0f
        fun createFrom(data: ShapeStageElementJsonEntity, loader: StickerLoader): ShapeStageElement {
            // The constructor's default size is replaced by readFromJsonEntity.
            val result = ShapeStageElement(data.elementRect.left, data.elementRect.top, data.svg)
            result.readFromJsonEntity(data)
            return result
        }

        fun createFrom(data: ShapeElementSerializable): ShapeStageElement {
            val result = ShapeStageElement(data.rect.left, data.rect.top, data.svg)
            result.restore(data)
            return result
        }
    }
}
