/*
 * Draws a non-interactive watermark layer over a stage rect, 1080x1920 until setSize changes it,
 * made of an optional grid and one or more copies of a logo element. logoType picks a
 * BasicWaterMarkLogoDrawStrategy, which yields the center point of each logo copy. The margin,
 * rotation and logoScale setters push their values into that strategy and into the grid. On
 * hardware-accelerated canvases the logo is recorded once into a RenderNode and replayed at each
 * point; on other canvases it is drawn directly through translation and rotation matrices. Color,
 * layout and the logo itself are written to and read back from WaterMarkJsonEntity.
 */
package com.garlero.engine.scene.watermark

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.RenderNode
import androidx.core.graphics.withMatrix
import androidx.core.graphics.withTranslation

import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.PaddingValues
import com.garlero.engine.scene.StageColorableElement
import com.garlero.engine.scene.composition.CompositionElement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity
import com.garlero.engine.scene.serialization.WaterMarkJsonEntity
import com.garlero.engine.scene.sticker.StageSticker
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.sticker.StickerType
import com.garlero.engine.scene.sticker.getType
import com.garlero.engine.scene.text.StageLabel
import com.garlero.engine.scene.watermark.grid.CellWatermarkGrid
import com.garlero.engine.scene.watermark.grid.CrossWaterMarkGrid
import com.garlero.engine.scene.watermark.grid.CrossXWaterMarkGrid
import com.garlero.engine.scene.watermark.logodrawstrategy.BasicWaterMarkLogoDrawStrategy
import com.garlero.engine.scene.watermark.logodrawstrategy.MultipleLogoStrategy
import com.garlero.engine.scene.watermark.logodrawstrategy.SimpleCenterLogoStrategy
import com.garlero.engine.templates.entity.toColorModel
import com.garlero.engine.templates.entity.toSerializable

class StageWaterMark : BasicStageElement(0f, 0f),
    StageColorableElement,
    StageJsonSerializableEntity {

    private var grid: WaterMarkGrid? = null
    private var logoStrategy: BasicWaterMarkLogoDrawStrategy? = SimpleCenterLogoStrategy()
    private val logoSizeReceiver = PointF()
    private val bRect = RectF()
    private val rotateMatrix = Matrix()
    /**
     * Holds the recorded logo on hardware canvases and is re-recorded only when drawSimple sees a
     * different logo size or a different canvas.
     */
    private val renderNode = RenderNode("watermark")

    override fun supportLayerChange(): Boolean = false
    override fun supportUserInteraction(): Boolean = false

    init {
        rect.set(0f, 0f, 1080f, 1920f)
    }

    fun setSize(width: Float, height: Float) {
        rect.set(0f, 0f, width, height)
    }

    var rotation: Float = 0f
        set(value) {
            field = value
            logoStrategy?.angle = value
        }

    private var colorModel: ElementColorModel = ElementColorModel.NoColor

    /**
     * The getter returns the stored model with the element's current opacity, so a later opacity
     * change shows up both in reads and in serialization.
     */
    override var color: ElementColorModel
        get() = colorModel.copy(opacity = opacity)
        set(value) {
            colorModel = value
            resetRenderNode()

            opacity = value.opacity
            grid?.color = value
            // The comparison forces opacity to 1, so NoColor at any opacity still counts as no
            // color, and in that case the logo keeps its own colors.
            if (value.copy(opacity = 1f) == ElementColorModel.NoColor) {
                // without a chosen color the grid falls back to white
                grid?.color = ElementColorModel(-1)
            } else {
                // For a composition logo, the color goes to the composition itself and to every
                // child it iterates.
                applyColorTo(logoElement, value)
                (logoElement as? CompositionElement)?.iterateElements {
                    applyColorTo(it, value)
                }
            }
        }


    var gridType: WaterMarkGridType = WaterMarkGridType.NO_GRID
        set(value) {
            field = value
            // Each type change builds a fresh grid, which is why the current margin is copied onto
            // it afterwards.
            grid = when (field) {
                WaterMarkGridType.DASHED_GRID -> CellWatermarkGrid(dashed = true)
                WaterMarkGridType.CROSS_X_GRID -> CrossXWaterMarkGrid()
                WaterMarkGridType.CROSS_GRID -> CrossWaterMarkGrid()
                WaterMarkGridType.NON_DASHED_GRID -> CellWatermarkGrid(dashed = false)
                WaterMarkGridType.NO_GRID -> null
            }
            grid?.gridMargin = margin
        }

    var logoType = WaterMarkLogoType.SIMPLE_CENTER
        set(value) {
            field = value

            // Every branch resets rotation, and all branches except NO_LOGO reset margin. For
            // example, MULTIPLE gives -45 and 100, so earlier user values are lost.
            when (field) {
                WaterMarkLogoType.SIMPLE_CENTER -> {
                    rotation = 0f
                    margin = 10f
                    logoStrategy = SimpleCenterLogoStrategy()
                }
                WaterMarkLogoType.MULTIPLE -> {
                    rotation = -45f
                    margin = 100f
                    logoStrategy = MultipleLogoStrategy(angle = -45f)
                }
                WaterMarkLogoType.MULTIPLE_DISPLACED -> {
                    rotation = 0f
                    margin = 100f
                    logoStrategy = MultipleLogoStrategy(displaced = true)
                }
                WaterMarkLogoType.NO_LOGO ->{
                    rotation = 0f
                    logoStrategy = null
                }
            }
            // The margin and rotation setters above ran while the old strategy was still assigned,
            // so the new strategy receives those values here.
            logoStrategy?.margin = margin
            logoStrategy?.angle = rotation
        }

    var margin: Float = 10F
        set(value) {
            field = value
            logoStrategy?.margin = value
            grid?.gridMargin = value
        }

    /**
     * The new element takes over the scale of the current one.
     * @see logoScale
     */
    var logoElement: BasicStageElement = StageLabel(text = "InMark").apply {
        backgroundColor = ElementColorModel.TRANSPARENT
        textSize = 60f
        fillColor = ElementColorModel(-1)
        extraPadding = PaddingValues(0f, 0f, 0f, 0f)
    }
        set(value) {
            // Copying the old scale first keeps logoScale unchanged across a logo swap.
            // Re-assigning color afterwards applies the current colorModel to the new logo.
            value.scale = field.scale
            field = value
            // Redraw requests from the logo also clear the cached size, so the hardware path
            // records the changed content again.
            value.refreshDrawingCallback = {
                resetRenderNode()
                refreshDrawingCallback?.invoke()
            }
            logoStrategy?.resetCache()
            color = colorModel
        }

    var logoScale: Float
        set(value) {
            logoElement.scale = value
            logoStrategy?.resetCache()
        }
        get() = logoElement.scale

    /** The layout values that the editor's controls change: margin, rotation and logo scale. */
    data class State(val margin: Float, val rotation: Float, val logoScale: Float)

    /** Applies [update] to the current layout values and asks the stage to redraw. */
    fun updateState(update: (State) -> State) {
        /**
         * For example, update = { it.copy(margin = 50f) } keeps rotation and logoScale and changes
         * only margin, to 50.
         */
        val state = update(State(margin, rotation, logoScale))
        margin = state.margin
        rotation = state.rotation
        logoScale = state.logoScale
        refreshDrawingCallback?.invoke()
    }

    private fun resetRenderNode(){
        // Clears the logo size that the RenderNode was last recorded for, so the next size check
        // in drawSimple compares against zero.
        logoSizeReceiver.set(0f,0f)
    }

    override fun decorate(canvas: Canvas,action: (Canvas)->Unit) {
    }
    override fun supportDecoration(): Boolean = false
    override fun drawSimple(canvas: Canvas, millis: Long) {
        // Nothing, neither the grid nor any logo copy, can draw outside the watermark rect.
        canvas.clipRect(rect)
        if (canvas.isHardwareAccelerated){
            // The recording belongs to the canvas it was made for, so a canvas with a different
            // hash clears the cached size.
            if (lastCanvasNodeHash != canvas.hashCode()) {
                resetRenderNode()
            }
            // The grid receives the logo's transformed bounds in stage coordinates, before they
            // are moved to the origin.
            logoElement.getBoundsTransformed(bufRect)
            grid?.drawGrid(canvas, rect, bufRect)
            // Only the logo's size matters to the node, so the bounds are moved to 0,0 before the
            // size check and the recording.
            bufRect.offsetTo(0f, 0f)
            bufRect.doWhenSizeChanged(logoSizeReceiver) {
                renderNode.discardDisplayList()
                renderNode.setPosition(0, 0, bufRect.width().toInt(), bufRect.height().toInt())
                val nodeCanvas = renderNode.beginRecording()
                drawOnNode(nodeCanvas,millis)
                renderNode.endRecording()
                lastCanvasNodeHash = canvas.hashCode()
            }
            // Each point from the strategy is a center. The node is rotated by the current
            // rotation and placed on that point.
            logoStrategy?.draw(rect, bufRect) { point, _ ->
                renderNode.setRotationZ(rotation)
                drawNode(point, canvas)
            }
        } else {
            // bRect holds the untransformed bounds, and its center is the pivot of the rotation
            // matrix. bufRect holds the transformed bounds and drives the grid and the strategy.
            logoElement.getBounds(bRect)
            logoElement.getBoundsTransformed(bufRect)
            grid?.drawGrid(canvas, rect, bufRect)
            logoStrategy?.draw(rect, bufRect) { point, _ ->
                rotateMatrix.apply {
                    reset()
                    postRotate(rotation, bRect.centerX(), bRect.centerY())
                }
                drawInPoint(point, canvas,millis, bRect,rotateMatrix)
            }
        }
    }

    private var lastCanvasNodeHash = 0

    private fun drawNode(centerPoint: PointF, canvas: Canvas) {
        // For example, a 200x100 node centered at (540, 960) is drawn from (440, 910).
        val left = centerPoint.x - renderNode.width / 2f
        val top = centerPoint.y - renderNode.height / 2f
        canvas.withTranslation(left,top) {
            drawRenderNode(renderNode)
        }
    }
    private fun drawOnNode(nodeCanvas: Canvas, millis: Long) {
        logoElement.getBoundsTransformed(bufRect)
        // Shifting by the negated top-left puts the logo's transformed bounds at the node origin,
        // which matches the 0,0 position set in drawSimple.
        val left = -bufRect.left
        val top = -bufRect.top
        nodeCanvas.withTranslation(left,top) {
            logoElement.draw(nodeCanvas,millis)
        }
    }

    private val drawMatrix = Matrix()
    private fun drawInPoint(
        centerPoint: PointF,
        canvas: Canvas,
        millis: Long,
        boundsRect: RectF,
        matrix: Matrix
    ) {
        // Moves the logo so the center of boundsRect's size lands on centerPoint. The rotation
        // matrix is applied inside this translation.
        val transform = drawMatrix.apply {
            reset()
            postTranslate(centerPoint.x, centerPoint.y)
            postTranslate(-boundsRect.width() / 2f, -boundsRect.height() / 2f)
        }
        canvas.withMatrix(transform){
            canvas.withMatrix(matrix){
                logoElement.draw(canvas,millis)
            }
        }
    }

    private fun applyColorTo(element: BasicStageElement, color: ElementColorModel) {
        (element as? StageColorableElement)?.color = color
        // Fill colors get opacity 1 because the color setter stores opacity on the watermark
        // itself. Media stickers get no fill color.
        when (element) {
            is StageSticker -> {
                getType(element).takeIf { it != StickerType.MEDIA }?.let {
                    element.fillColor = color.copy(opacity = 1f)
                }
            }
            is StageLabel -> {
                element.fillColor = color.copy(opacity = 1f)
            }
        }
    }


    enum class WaterMarkGridType {
        DASHED_GRID,
        NON_DASHED_GRID,
        CROSS_X_GRID,
        CROSS_GRID,
        NO_GRID
    }

    enum class WaterMarkLogoType {
        SIMPLE_CENTER,
        MULTIPLE, MULTIPLE_DISPLACED, NO_LOGO
    }

    override fun getJsonEntity(): BasicStageElementJsonEntity {
        return WaterMarkJsonEntity().also {
            getBasicSerializableToEntity(it)
            // The color comes from the getter, so the saved color includes the current opacity.
            it.color = color.toSerializable()
            it.gridType = gridType
            it.logoType = logoType
            it.margin = margin
            it.rotation = rotation
            it.logoScale = logoScale
            (logoElement as StageJsonSerializableEntity?)?.let { logo ->
                it.logoElement = logo.getJsonEntity()
            }
        }
    }

    fun readFromSerializeEntity(entity: WaterMarkJsonEntity, stickerLoader: StickerLoader) {
        // Order matters here. logoType resets margin and rotation, so the saved values are applied
        // after it. logoScale comes before logoElement because the logoElement setter carries the
        // old scale over to the new logo. Color also comes before the logo, and that setter
        // applies the color to the loaded logo.
        restoreFromSerializableEntity(entity)
        gridType = entity.gridType
        logoType = entity.logoType
        margin = entity.margin
        rotation = entity.rotation
        logoScale = entity.logoScale
        color = entity.color.toColorModel()
        logoElement = entity.logoElement?.deserialize(stickerLoader)
            ?: StageLabel(text = "InMark")

    }

    companion object {
        /**
         * These are the bounds for rotation, scale and margin. The setters in this class do not
         * clamp values to them.
         */
        const val MIN_ROTATION = -180f
        const val MAX_ROTATION = 180f
        const val MIN_SCALE = .1f
        const val MAX_SCALE = 5f

        const val MIN_MARGIN = 10f
        const val MAX_MARGIN = 400f

        fun createFromSerializeEntity(
            entity: WaterMarkJsonEntity,
            stickerLoader: StickerLoader
        ): StageWaterMark {
            // Builds a watermark with default settings, then overwrites those settings from the
            // entity.
            return StageWaterMark().apply {
                readFromSerializeEntity(entity, stickerLoader)
            }
        }

    }
}

private const val TAG = "StageWaterMark"
