/*
 * Shows one image element on the stage. The image is loaded through a StickerLoader, placed inside
 * the element rect by imageMatrix, and drawn with optional clipping, an SVG shape, a frame
 * decoration, a border, a shadow and a LUT filter. Setting currentStickerPath starts a load, and
 * the loader's callback assigns currentBitmap. That setter fits the bitmap, lays out or keeps the
 * geometry, then fires the one-time callbacks. Drawing runs drawSimple, then border and shadow,
 * then drawPhotoContent, then drawSimpleOld. Zeroing sizeReceiver or shadeReceiver makes the next
 * draw rebuild the clip path or re-apply the shadow. State round-trips through two serialized
 * forms, and input callbacks forward mask strokes in normalized image coordinates.
 */
package com.garlero.engine.scene.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.os.Build
import android.util.Log

import androidx.compose.ui.graphics.Color
import androidx.core.graphics.withSave

import com.garlero.engine.RenderCore
import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.filters.LutFilterConfig
import com.garlero.engine.filters.LutFilterData
import com.garlero.engine.filters.LutRuntimeShader
import com.garlero.engine.geometry.centerCropOnto
import com.garlero.engine.geometry.squareIn
import com.garlero.engine.geometry.withAspectRatioFitInside
import com.garlero.engine.model.BackgroundColor
import com.garlero.engine.model.BackgroundImageUri
import com.garlero.engine.model.BackgroundImageUrl
import com.garlero.engine.model.SelectedBackGround
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.LutFilterableElement
import com.garlero.engine.scene.StageEditOverlayElement
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageInputElement
import com.garlero.engine.scene.StageShadowableElement
import com.garlero.engine.scene.setOpacity
import com.garlero.engine.scene.collage.node.NodeDrawer
import com.garlero.engine.scene.decorators.BitmapFrameData
import com.garlero.engine.scene.decorators.FrameData
import com.garlero.engine.scene.decorators.FrameDecorator
import com.garlero.engine.scene.decorators.FrameRegistry
import com.garlero.engine.scene.decorators.SVGFrameBackground
import com.garlero.engine.scene.decorators.SVGFrameData
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity
import com.garlero.engine.scene.serialization.StageStickerJsonEntity
import com.garlero.engine.scene.shape.ResizeAbleElement
import com.garlero.engine.scene.shape.drawer.SvgShapeDrawer
import com.garlero.engine.scene.text.toModel
import com.garlero.engine.scene.text.toSerializable
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.garlero.engine.scene.text.shadow.getSerializable
import com.garlero.engine.scene.text.shadow.getSerializableEntity
import com.garlero.engine.templates.entity.toColorModel
import com.garlero.engine.templates.entity.toSerializable as toSerializeEntity

import java.util.Arrays

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * x and y place the rect when width and height are both positive. Positive width and height also
 * make each loaded bitmap center-crop into that explicit rect. maxSize, when positive, caps the
 * initial scale of bitmaps whose shorter side exceeds it. onStickerLoadFinished is invoked after
 * every bitmap assignment.
 */
class StageSticker(
    x: Float = 0f,
    y: Float = 0f,
    stickerLoader: StickerLoader,
    metaData: HashMap<String, String> = HashMap(),
    private var width: Float = 0f,
    private var height: Float = 0f,
    private val maxSize: Float = 0f,
    private val onStickerLoadFinished: OneTimeCall<StageSticker>? = null,
) : BasicStageElement(x, y, metaData), StageJsonSerializableEntity, ResizeAbleElement,
    StageShadowableElement,
    LutFilterableElement,
    StageInputElement,
    StageEditOverlayElement {
    /**
     * The same loader is handed to every frame decorator this element creates and to copies made
     * by copy().
     */
    val loader: StickerLoader = stickerLoader
    var currentBitmap: Bitmap? = null
        set(bitmap) {
            // The keep flag is read and cleared right away, so it affects exactly one bitmap
            // assignment.
            val preserveGeometry = keepGeometryForNextBitmap
            keepGeometryForNextBitmap = false

            if (!preserveGeometry) {
                imageMatrix.reset()
            }
            // Only the display-fitted bitmap is stored, so the width and height read below may be
            // smaller than those of the bitmap passed in.
            field = bitmap?.let { fitForDisplay(it) }
            val width = currentBitmap?.width ?: 0
            val height = currentBitmap?.height ?: 0
            when {
                // With geometry preserved, the rect and the previous imageMatrix stay untouched. A
                // null or empty bitmap also leaves the geometry as it is.
                preserveGeometry -> Unit
                width <= 0 || height <= 0 -> Unit
                this.width > 0f && this.height > 0f -> {
                    // Explicit element size: unframed, unshaped stickers take it as their rect;
                    // the image is then center-cropped into the rect.
                    if (clipShapeSvg == null && frameId.isNullOrEmpty()) {
                        rect.set(rect.left, rect.top, rect.left + this.width, rect.top + this.height)
                    }
                    centerCropImageMatrixOnRect(width.toFloat(), height.toFloat())
                }

                // No explicit size, but a shape or frame already gave the rect a size: the image
                // is cropped into that rect, and the rect itself is kept.
                rect.width() > 0f && rect.height() > 0f && (clipShapeSvg != null || !frameId.isNullOrEmpty()) -> {
                    centerCropImageMatrixOnRect(width.toFloat(), height.toFloat())
                }

                else -> {
                    // Otherwise the rect takes the bitmap size around its current center.
                    if (rect.width() != width.toFloat() || rect.height() != height.toFloat()) {
                        // Example: a 200-pixel-wide non-doodle gives 400/200 = 2. With maxSize 150
                        // and a shorter side of 300, the cap overrides this with 150/300 = 0.5.
                        // Doodles start from 1.
                        val scale = when {
                            width > 0 && type != StickerType.DOODLE -> (400f / width)
                            else -> 1f
                        }.let {
                            when {
                                maxSize > 0 && min(width, height) > maxSize -> maxSize / min(width, height).toFloat()
                                else -> it
                            }
                        }
                        // The computed scale is applied only while the element's matrix still
                        // equals the identity. An element that has already been transformed keeps
                        // its scale.
                        if (matrix == defaultMatrix) {
                            this.scale = scale
                        }
                        // The rect takes the bitmap size around its old center. Example: center
                        // (50,50) and a 200x100 bitmap give (-50,0,150,100).
                        rect.set(
                            rect.centerX() - (width / 2f),
                            rect.centerY() - (height / 2f),
                            rect.centerX() + (width / 2f),
                            rect.centerY() + (height / 2f)
                        )
                    }
                    // imageMatrix was reset above, so this draws the bitmap 1:1 with its top-left
                    // at the rect's top-left corner.
                    imageMatrix.postTranslate(rect.left, rect.top)
                }
            }

            // Both callbacks run after the layout above. A matrix restored inside them therefore
            // overrides the one just computed.
            onStickerLoadFinished?.invoke(this)
            restoreOneTimeCall?.invoke(this)
            // A new bitmap zeroes the point that is handed to the LUT shader on each draw.
            lutPointReceiver.set(0f, 0f)
        }

    override val scaleMAX: Float = 4f
    override val scaleMIN: Float = .1f
    /**
     * The getter reads fillColor, and the setter writes into fillColor. The paint alpha used in
     * drawSimpleOld follows this value.
     */
    override var opacity: Float = 1f
        get() = fillColor.opacity
        set(value) {
            field = value
            fillColor = fillColor.copy(opacity = value)
        }

    /**
     * A frame decorator computes bounds from the rect and may extend past it. Without a frame, the
     * base bounds apply.
     */
    override fun getBounds(bounds: RectF) {
        frameDecorator?.getBounds(rect, bounds) ?: super.getBounds(bounds)
    }

    /**
     * This is the loader callback: it stores the bitmap and requests a redraw.
     */
    private val bitmapLoadCall = { bitmap: Bitmap ->
        currentBitmap = bitmap
        refreshDrawingCallback?.invoke()
        Unit
    }

    private var drawDebug = false

    private val debugDrawer = if (drawDebug) StickerDebugDrawer() else null

    init {
        // An explicit size places the rect at (x, y) before any bitmap arrives.
        if (width > 0f && height > 0f) {
            rect.set(x, y, width + x, height + y)
        }
    }

    private val _currentStickerPathFlow = MutableStateFlow<String?>(null)
    /**
     * Emits every new sticker path, including paths set by showImage and by restore.
     */
    val currentStickerPathFlow: StateFlow<String?> = _currentStickerPathFlow.asStateFlow()

    // Set by showImage so the path setter doesn't load the bitmap again.
    private var skipNextLoad = false

    // showImage() swaps the displayed image in place: the geometry (rect + matrix) set up for the
    // previous image must survive the new bitmap's currentBitmap setter.
    private var keepGeometryForNextBitmap = false
    var currentStickerPath: String? = null
        set(value) {
            val skip = skipNextLoad
            skipNextLoad = false
            // A load starts only for a non-empty path that differs from the current one. Assigning
            // the same path again never reloads.
            if (!skip && !value.isNullOrEmpty() && value != field) {
                loader.load(value, {}, bitmapLoadCall)
            }
            field = value
            _currentStickerPathFlow.value = value
        }
    /**
     * Invoked after each bitmap assignment. Both restore paths install a call here that re-applies
     * the saved imageMatrix.
     */
    var restoreOneTimeCall: OneTimeCall<StageSticker>? = null

    private var shadowConf: ShadowConfig? = null
    /**
     * Used for the plain bitmap draw. Its color filter follows fillColor, and its alpha follows
     * the opacity.
     */
    val paint: Paint =
        Paint()

    var fillColor: ElementColorModel = ElementColorModel(0)
        set(value) {
            field = value
            // SRC_ATOP paints the color over the bitmap's own pixels and keeps their alpha, which
            // tints the image. A transparent color removes the tint.
            if (value.color != android.graphics.Color.TRANSPARENT) {
                paint.colorFilter = PorterDuffColorFilter(value.color, PorterDuff.Mode.SRC_ATOP)
            } else {
                paint.colorFilter = null
            }
        }

    var clipConfig: ElementClipConfig = ElementClipConfig(ClipType.NONE, 0f)
        set(value) {
            // Zeroing the size receiver makes updateClipPath rebuild the path on the next use.
            // Without it, a new clip type or radius at an unchanged rect size would keep the old
            // path.
            sizeReceiver.set(0f, 0f)
            field = value
        }

    /**
     * Changed only through setSlipSvgShape.
     */
    var clipShapeSvg: String? = null
        private set

    /**
     * Created only on API 33 (TIRAMISU) or newer. Below that it is null, so every shader call is
     * skipped.
     */
    private val lutRuntimeShader: LutRuntimeShader? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) LutRuntimeShader() else null
    }

    var currentLutFilter: LutFilterData? = null
        private set

    override var lutFilterIntensity: Float = 1.0f
        set(value) {
            // Values are coerced to 0..1. The shader receives them only while a filter is set.
            field = value.coerceIn(0f, 1f)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && currentLutFilter != null) {
                lutRuntimeShader?.setIntensity(value)
            }
        }

    override val currentFilterId: String
        get() = currentLutFilter?.id ?: ""

    override var shadowConfig: ShadowConfig?
        get() = shadowConf
        set(value) {
            // Goes through setShadowConf so the shadow is routed to the frame, the shape or the
            // plain shadow paint.
            setShadowConf(value)
        }

    override val mode: StageElement.Mode
        get() = if (maskEditor?.interactive == true) {
            StageElement.Mode.INPUT
        } else {
            StageElement.Mode.HANDLE
        }

    override val transformableWhileInput: Boolean
        get() = true

    override val supportedDirections: List<ResizeAbleElement.ResizeDirection>
        get() = when {
            // Edge resizing is offered only for SVG-shaped stickers. Plain stickers get no resize
            // directions.
            clipShapeSvg != null || shapeDrawer != null -> listOf(
                ResizeAbleElement.ResizeDirection.LEFT,
                ResizeAbleElement.ResizeDirection.RIGHT,
                ResizeAbleElement.ResizeDirection.TOP,
                ResizeAbleElement.ResizeDirection.BOTTOM
            )

            else -> emptyList()
        }

    private fun setFrameDecorator(value: FrameDecorator?) {
        frameDecorator = value
        // Zeroing shadeReceiver makes drawSimple re-run setShadowConf on the next draw, so the
        // shadow moves to or from the new decorator.
        shadeReceiver.set(0f, 0f)
        _frameIdFlow.value = value?.frameId
    }

    /**
     * A new decorator shares this element's loader and requests a redraw through the element's
     * refresh callback.
     */
    private fun newFrameDecorator(): FrameDecorator = FrameDecorator(
        loader,
        { refreshDrawingCallback?.invoke() },
    )

    /**
     * Precedence is frame decorator, then shape drawer, then the plain shadow paint, so only one
     * of them carries the shadow. With a frame present, the shape's shadow is cleared so it isn't
     * drawn twice.
     */
    private fun setShadowConf(value: ShadowConfig?) {
        shadowConf = value
        if (frameDecorator != null) {
            frameDecorator?.shadowConfig = value
            shapeDrawer?.shadowConfig = null
        } else if(shapeDrawer != null) {
            shapeDrawer?.shadowConfig = value
        } else {
            shadePaint.apply {
                if (value != null) {
                    // setShadowLayer takes the blur radius, the x and y offsets and the color from
                    // the config.
                    setShadowLayer(value.radius, value.dx, value.dy, value.color)
                } else {
                    clearShadowLayer()
                }
            }
        }
    }


    private var shapeDrawer: SvgShapeDrawer? = null
    private val path: Path = Path()
    private val pathRect: RectF = RectF()
    /**
     * Last rect size the clip path was built for. Zeroing it forces a rebuild.
     */
    private val sizeReceiver = PointF()
    /**
     * Last rect size at which the shadow routing was applied. Zeroing it makes the next drawSimple
     * re-apply it.
     */
    private val shadeReceiver = PointF()

    /**
     * Installs or removes the SVG clip shape. preserveOriginRect center-crops the image into the
     * existing rect and wins over transformMatrix. transformMatrix refits the crop to the SVG's
     * aspect ratio and resizes the rect. A missing bitmap counts as 100x100.
     */
    fun setSlipSvgShape(
        svg: String?,
        transformMatrix: Boolean = true,
        preserveOriginRect: Boolean = false
    ) {
        clipShapeSvg = svg
        if (svg != null) {
            // The shape drawer takes over the current border and shadow settings. It paints the
            // photo itself through nodeDrawer.
            shapeDrawer = SvgShapeDrawer(svg, nodeDrawer).also { s ->
                s.borderWidth = borderConfig.width
                s.borderColor = borderConfig.color
                s.shadowConfig = shadowConf
                if (preserveOriginRect) {
                    centerCropImageMatrixOnRect(
                        (currentBitmap?.width ?: 100).toFloat(),
                        (currentBitmap?.height ?: 100).toFloat()
                    )
                } else if (transformMatrix) {
                    val ratio = s.getSVGAspectRatio()
                    val box = RectF(
                        0f, 0f, (currentBitmap?.width ?: 100).toFloat(),
                        (currentBitmap?.height ?: 100).toFloat()
                    )
                    // Example: with a 400x300 bitmap and a square SVG, suppose the fitted crop is
                    // 300x300. setImageMatrix then scales it by 800/300, about 2.67, so the rect
                    // becomes 800x800 unless a bitmap frame is set.
                    val cropRect = withAspectRatioFitInside(box, ratio)
                    setImageMatrix(
                        Matrix(),
                        cropRect,
                        cropRect
                    )
                }
            }
        } else {
            shapeDrawer = null
        }
        // The shape drawer changed, so the shadow is re-routed between the shape and the plain
        // shadow paint.
        setShadowConf(shadowConf)
        sizeReceiver.set(0f, 0f)
    }

    /**
     * Bridges SvgShapeDrawer to this element. Its draw paints the clipped bitmap through
     * drawSimpleOld, so the shape controls where the photo appears.
     */
    private val nodeDrawer: NodeDrawer = object : NodeDrawer {
        override val bounds: RectF = RectF()
        override val matrix: Matrix = Matrix()
        override var scale: Float = 1f
        override val nodeId: Int
            get() = super.nodeId

        override fun setBounds(bounds: RectF) {
            this.bounds.set(bounds)
        }

        override fun draw(canvas: Canvas) {
            drawSimpleOld(canvas)
        }

        override fun translate(dx: Float, dy: Float) {

        }
    }


    /**
     * Reused buffer for the matrix values, so hashing allocates nothing.
     */
    private val matrArr = floatArrayOf(
        0f, 0f, 0f,
        0f, 0f, 0f,
        0f, 0f, 0f
    )

    /**
     * Maps bitmap pixels into the rect's coordinate space. Cropping, resizing and restore all
     * rewrite it.
     */
    private val imageMatrix = Matrix()

    /**
     * Folds the image matrix values, tint, clip, clip rect, border and frame state into the base
     * hash. A change to any of them gives a different draw hash, barring collisions.
     */
    override fun countDrawHashCode(time: Long): Int {
        imageMatrix.getValues(matrArr)
        return super.countDrawHashCode(time) + Arrays.hashCode(matrArr) +
                fillColor.hashCode() * 31 + clipConfig.hashCode() * 31 +
                pathRect.hashCode() * 31 + borderConfig.hashCode() * 31 +
                (frameDecorator?.drawStateHash() ?: 0) * 31
    }

    // Rebuilds the clip path only when the size of [bufRect] changes.
    private fun updateClipPath(bufRect: RectF, config: ElementClipConfig): Path {
        bufRect.doWhenSizeChanged(sizeReceiver) {
            path.reset()
            when (config.type) {
                // The radius is half the shorter side. Example: a 300x200 rect gives a circle of
                // radius 100 at the rect center.
                ClipType.CIRCLE -> {
                    Log.d("bbb", "updateClipPath: ${bufRect.width() / 2f}")
                    path.addCircle(
                        bufRect.centerX(),
                        bufRect.centerY(),
                        min(bufRect.width(), bufRect.height()) / 2f,
                        Path.Direction.CW
                    )
                }

                // NONE clips to the whole rect, and SQUARE to a square computed inside it. Either
                // one gets rounded corners when the radius is positive.
                ClipType.SQUARE, ClipType.NONE -> {
                    if (config.type == ClipType.NONE) {
                        pathRect.set(bufRect)
                    } else {
                        squareIn(pathRect, bufRect)
                    }
                    if (config.roundRadius > 0) {
                        path.addRoundRect(
                            pathRect,
                            config.roundRadius,
                            config.roundRadius,
                            Path.Direction.CW
                        )
                    } else {
                        path.addRect(pathRect, Path.Direction.CW)
                    }
                }
            }
        }
        // The same Path instance is returned every time, and it is rebuilt in place when the size
        // or config changes.
        return path
    }

    /**
     * Carries only the plain shadow layer. It fills the clip outline under the photo when there is
     * neither a frame nor a shape.
     */
    private val shadePaint = Paint().apply {
        color = android.graphics.Color.TRANSPARENT
        style = Paint.Style.FILL
        isAntiAlias = true
        isDither = true
    }

    override fun getJsonEntity(): BasicStageElementJsonEntity
        {
            // The background is read once so that its color and texture come from the same object.
            val frameBackground = frameDecorator?.getFrameBackground()
            return StageStickerJsonEntity().also { e ->
                getBasicSerializableToEntity(e)
                e.currentStickerUrl = currentStickerPath
                e.fillColor = fillColor.toSerializeEntity()
                e.clipType = clipConfig.type.ordinal
                e.clipRadius = clipConfig.roundRadius
                e.clipSvg = clipShapeSvg
                e.borderColor = borderConfig.color.toSerializeEntity()
                e.borderWidth = borderConfig.width
                // The shape border fields repeat the border color, with a width that is non-zero
                // only for SVG shapes. This keeps the older fields filled.
                e.shapeBorderColor = borderConfig.color.toSerializeEntity()
                e.shapeBorderWidth = legacyBorderWidth()
                e.shadowConfig = shadowConf?.getSerializableEntity()
                e.frameId = frameDecorator?.frameId
                e.frameBackgroundColor = frameBackground?.color?.toSerializeEntity()
                e.frameBackgroundTexturePath = frameBackground?.texturePath
                // The matrix is written only when it differs from the identity. A null entry
                // restores to a reset matrix.
                e.imageMatrix = takeIf { imageMatrix != defaultMatrix }?.let {
                    FloatArray(9).also { arr -> imageMatrix.getValues(arr) }
                }
                e.filterId = currentLutFilter?.id
                e.filterIntensity = lutFilterIntensity
            }
        }

    /**
     * Accepts touches slightly outside the element, by INPUT_HIT_OUTSET units.
     */
    override fun acceptsInputAt(x: Float, y: Float): Boolean = contains(x, y, INPUT_HIT_OUTSET)

    // Current input position, moved by each translate of the input session.
    private val inputPoint = PointF()

    // Maps a stage point to normalized source-image coordinates: stage point -> content coords ->
    // un-mapped through imageMatrix -> divided by the bitmap size. Points outside the image give nulls.
    private val imageInvertMatrix = Matrix()
    private val imagePointBuffer = FloatArray(2)
    /**
     * The block is always invoked, with nulls when the point misses the image or imageMatrix
     * cannot be inverted. Example: for a 200x100 bitmap with an identity matrix, the content point
     * (50,25) gives (0.25,0.25), and (250,25) gives nx 1.25, which yields nulls.
     */
    private fun withImagePoint(x: Float, y: Float, block: (Float?, Float?) -> Unit) {
        val bitmap = currentBitmap
        if (bitmap == null || !imageMatrix.invert(imageInvertMatrix)) {
            block(null, null)
            return
        }
        val contentPoint = stageToContentPoint(x, y)
        imagePointBuffer[0] = contentPoint.x
        imagePointBuffer[1] = contentPoint.y
        imageInvertMatrix.mapPoints(imagePointBuffer)
        val nx = imagePointBuffer[0] / bitmap.width
        val ny = imagePointBuffer[1] / bitmap.height
        if (nx in 0f..1f && ny in 0f..1f) block(nx, ny) else block(null, null)
    }

    override fun onInputStart(x: Float, y: Float) {
        // Starts the accumulated point at the touch-down position.
        inputPoint.set(x, y)
        withImagePoint(x, y) { nx, ny -> maskEditor?.startStroke(nx, ny) }
    }

    override fun onInputTranslate(dx: Float, dy: Float) {
        inputPoint.offset(dx, dy)
        withImagePoint(inputPoint.x, inputPoint.y) { nx, ny -> maskEditor?.extendStroke(nx, ny) }
    }

    override fun onInputEnd(x: Float, y: Float) {
        // The final position extends the stroke before it ends, so the last segment isn't lost.
        withImagePoint(x, y) { nx, ny -> maskEditor?.extendStroke(nx, ny) }
        maskEditor?.endStroke()
    }

    override fun onInputCancel() {
        maskEditor?.cancelStroke()
    }

    /**
     * Draws the mask editor's overlay only when an editor and a bitmap exist and the element is
     * visible at this time. It is clipped exactly as the photo is.
     */
    override fun drawEditOverlay(canvas: Canvas, time: Long) {
        val editor = maskEditor ?: return
        val bitmap = currentBitmap ?: return
        if (hidden || time !in timeRange) return

        canvas.withSave {
            // Moves the canvas into the content space, where rect and imageMatrix live.
            concatContentTransform(canvas)
            // Clip the overlay to the visible photo area.
            canvas.clipRect(rect)
            frameDecorator?.getPhotoClipPath(rect)?.let { canvas.clipPath(it) }
            if (clipConfig.type != ClipType.NONE || clipConfig.roundRadius != 0f) {
                bufRect.set(rect)
                canvas.clipPath(updateClipPath(bufRect, clipConfig))
            }
            editor.draw(
                canvas,
                imageMatrix,
                bitmap.width,
                bitmap.height,
                bitmap,
                scale,
            )
        }
    }

    /**
     * Draws the photo content; when the frame decorator has a photo mask, the photo is drawn into
     * an off-screen layer and masked by it.
     */
    private fun drawPhotoContent(canvas: Canvas, decorator: FrameDecorator?) {
        if (decorator != null && decorator.hasPhotoMask()) {
            // The layer is bounded to the rect. The decorator draws its mask into the layer over
            // the photo, and restoring composites the result.
            val save = canvas.saveLayer(rect, null)
            drawSimpleOld(canvas)
            decorator.drawPhotoMask(canvas, rect)
            canvas.restoreToCount(save)
        } else {
            drawSimpleOld(canvas)
        }
    }

    private var frameDecorator: FrameDecorator? = null
    private val _frameIdFlow = MutableStateFlow<String?>(null)
    val frameIdFlow: StateFlow<String?> = _frameIdFlow.asStateFlow()
    /**
     * Draws the generic border from borderConfig, either along an exact outline or from rendered
     * photo content.
     */
    private val borderDrawer = StickerBorderDrawer()
    /**
     * Reused buffer for the matrix values in borderContentKey.
     */
    private val borderKeyValues = FloatArray(9)

    /**
     * The element's exact outline to stroke with the border, or null for the coarse fallback.
     * Only an opaque, unframed image whose mapped bounds cover the whole draw rect has one.
     */
    private val borderSilhouetteRect = RectF()
    /**
     * Example: an opaque 400x300 bitmap with an identity matrix and a rect of (0,0,400,300) maps
     * to bounds that contain the rect, so the clip path is returned. If the rect were wider than
     * the mapped image, the result would be null.
     */
    private fun exactSilhouette(): Path? {
        val bitmap = currentBitmap ?: return null
        if (bitmap.hasAlpha() || frameDecorator != null) return null
        borderSilhouetteRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        imageMatrix.mapRect(borderSilhouetteRect)
        if (!borderSilhouetteRect.contains(rect)) return null
        // Passes the rect itself, so this shares the cached clip path and its size receiver with
        // the other callers.
        return updateClipPath(rect, clipConfig)
    }

    /**
     * Identity of the photo content being stroked.
     */
    private fun borderContentKey(): Int {
        // Combines the matrix, clip, frame state and the bitmap's identity hash. A new Bitmap
        // object changes the key even if its pixels match.
        imageMatrix.getValues(borderKeyValues)
        var key = Arrays.hashCode(borderKeyValues)
        key = key * 31 + clipConfig.hashCode()
        key = key * 31 + (frameDecorator?.drawStateHash() ?: 0)
        key = key * 31 + System.identityHashCode(currentBitmap)
        return key
    }

    var maskEditor: StickerMaskEditor? = null
        set(value) {
            // The old editor's callbacks are detached first, so a replaced editor no longer
            // triggers redraws or mode changes.
            field?.onChanged = null
            field?.onInteractiveChanged = null
            field = value
            value?.onChanged = { refreshDrawingCallback?.invoke() }
            value?.onInteractiveChanged = ::onInputModeChanged
            // Called right away because mode depends on whether an editor is present and
            // interactive.
            onInputModeChanged()
        }

    fun onInputModeChanged() {
        // Notifies the matrix listener and requests a redraw, so handles and input routing follow
        // the new mode.
        matrixChangedListener?.invoke()
        refreshDrawingCallback?.invoke()
    }

    val frame: FrameData? get() = frameDecorator?.currentFrame

    val frameId: String? get() = frameDecorator?.frameId

    val svgFrameBackground: SVGFrameBackground? get() = frameDecorator?.getFrameBackground()

    /**
     * The setter pushes the config to the border drawer and to any shape drawer, so both draw with
     * the same color and width.
     */
    var borderConfig: StickerBorderConfig = StickerBorderConfig()
        set(value) {
            field = value
            borderDrawer.config = value
            shapeDrawer?.borderColor = value.color
            shapeDrawer?.borderWidth = value.width
        }

    /**
     * Returns a new Matrix, so changes made by the caller don't reach imageMatrix.
     */
    fun getImageMatrix(): Matrix {
        val matrix = Matrix()
        matrix.set(imageMatrix)
        return matrix
    }

    /**
     * A copy of the element rect, not the mapped image bounds.
     */
    fun getImageRect(): RectF {
        val res = RectF()
        res.set(rect)
        return res
    }


    /**
     * Scratch copy of the rect before a resize, used to compute the center shift.
     */
    private val oldRect = RectF()


    // Caps the bitmap to the display width; doodles are left untouched.
    fun fitForDisplay(bitmap: Bitmap): Bitmap =
        if (type == StickerType.DOODLE) bitmap else capToDisplayWidth(bitmap)

    // Swaps the displayed image; the rect and imageMatrix are kept when the new bitmap has the
    // same size as the current one.
    fun showImage(path: String, bitmap: Bitmap) {
        // The keep flag is computed from the fitted size before anything changes. The setter's
        // second fitForDisplay call returns the same bitmap, because the width is already at most
        // MAX_DISPLAY_WIDTH.
        val fitted = fitForDisplay(bitmap)
        keepGeometryForNextBitmap = currentBitmap != null &&
            currentBitmap!!.width == fitted.width && currentBitmap!!.height == fitted.height
        // Must be set before the path, so the path setter skips the loader and the bitmap given
        // here isn't replaced by a reload.
        skipNextLoad = true
        currentStickerPath = path
        currentBitmap = fitted
        refreshDrawingCallback?.invoke()
    }

    // Center-crops an image of the given size onto the element rect.
    private fun centerCropImageMatrixOnRect(imageWidth: Float, imageHeight: Float) {
        // A fresh matrix is built and then copied, so any earlier imageMatrix content is
        // discarded.
        val source = RectF(0f, 0f, imageWidth, imageHeight)
        val m = Matrix()
        centerCropOnto(source, rect, m)
        imageMatrix.set(m)
    }

    /**
     * Applies a frame by id. An unknown or null id removes the frame and returns before any other
     * state changes. fromUser also refits the crop and keeps the element centered.
     */
    fun setFrame(frameId: String?, fromUser: Boolean = false) {
        val frame = frameId?.let { FrameRegistry.find(it) }
        val previousFrame = frameDecorator?.currentFrame
        // Stage-space center before the change, used to keep the element in place.
        val elementBounds = RectF().also { getBounds(it) }
        val oldCenter = getTransformPoint(elementBounds.centerX(), elementBounds.centerY())
        // A clipping SVG frame installed the clip shape, so that shape is removed before the new
        // frame is applied.
        if ((previousFrame as? SVGFrameData)?.clipsPhoto == true) {
            setSlipSvgShape(null)
        }
        if (frame == null) {
            setFrameDecorator(null)
            return
        }
        // An existing decorator is reused, so frame backgrounds already set on it stay.
        val decorator = frameDecorator ?: newFrameDecorator().also(::setFrameDecorator)
        decorator.setFrame(frame.id)
        _frameIdFlow.value = frame.id
        val svgFrame = frame as? SVGFrameData
        if (svgFrame != null && svgFrame.clipsPhoto) {
            setSlipSvgShape(svgFrame.svgPath)
            // A clipping frame turns the generic border off.
            borderConfig = borderConfig.copy(width = 0f)
        }
        // Frames without corner-radius support drop the rounded or shaped clip and any SVG shape.
        if (!frame.supportsCornerRadius) {
            if (clipConfig.type != ClipType.NONE || clipConfig.roundRadius != 0f) {
                clipConfig = ElementClipConfig(ClipType.NONE)
            }
            if (clipShapeSvg != null || shapeDrawer != null) {
                setSlipSvgShape(null)
            }
        }
        // On a user action the crop is refitted to the frame's aspect ratio; bitmap frames size the
        // photo from the element's outer area and keep the element's center.
        if (fromUser) {
            val currentBitmap = currentBitmap
            val crop = withAspectRatioFitInside(
                RectF(0f, 0f, currentBitmap?.width?.toFloat() ?: 100f, currentBitmap?.height?.toFloat() ?: 100f),
                frame.aspectRatio,
            )
            val elementWidth = elementBounds.width()
            val elementHeight = elementBounds.height()
            val outerArea = elementWidth * elementHeight
            // Example: a 400x300 bitmap with a frame aspect of 1 gives a crop of, say, 300x300.
            // Element bounds of 500x400 give an outer area of 200000. The frame turns this into a
            // photo width of at least 24, and that width divided by 300 is the crop scale.
            if (frame is BitmapFrameData && outerArea > 0f) {
                val photoWidth = frame.photoWidthForOuterArea(outerArea).coerceAtLeast(MIN_FRAMED_PHOTO_WIDTH)
                val cropScale = photoWidth / crop.width()
                setCrop(crop, cropScale)
                val newBounds = RectF().also { getBounds(it) }
                val newCenter = getTransformPoint(newBounds.centerX(), newBounds.centerY())
                // The frame may change the bounds around the photo, so the element is moved back
                // to the stage-space center measured before the change.
                translate(oldCenter.x - newCenter.x, oldCenter.y - newCenter.y)
            } else {
                setImageMatrix(Matrix(), crop, crop)
            }
        }
        // Forces the shadow to be re-routed on the next draw.
        shadeReceiver.set(0f, 0f)
    }

    fun removeFrame() {
        val previousFrame = frameDecorator?.currentFrame
        // A clipping SVG frame set the clip shape; it goes with the frame.
        if ((previousFrame as? SVGFrameData)?.clipsPhoto == true) {
            setSlipSvgShape(null)
        }
        setFrameDecorator(null)
    }

    fun setFrameBackgroundFromSelected(background: SelectedBackGround) {
        // A decorator is created even when the background type isn't handled below.
        if (frameDecorator == null) setFrameDecorator(newFrameDecorator())
        val frameBackground = when (background) {
            is BackgroundColor -> SVGFrameBackground(
                ElementColorModel(
                    background.color.color,
                    background.color.toColor,
                    Color(background.color.color).alpha,
                ),
                null,
            )
            is BackgroundImageUrl -> SVGFrameBackground(null, background.url)
            is BackgroundImageUri -> SVGFrameBackground(null, background.uri.toString())
            else -> return
        }
        frameDecorator?.setSvgFrameBackground(frameBackground)
    }

    /**
     * m is applied first, and the crop translate and scale are posted after it. With a bitmap
     * frame, the crop is fitted to the frame's aspect and scaled to keep the rect width, for
     * example width 600 over a 300-wide crop gives scale 2. Otherwise the longer crop edge is
     * scaled to 800, so a 400x200 crop gives scale 2 and a rect of 800x400.
     */
    fun setImageMatrix(m: Matrix, viewPortRect: RectF, cropRect: RectF) {
        val currentFrame = frameDecorator?.currentFrame
        if (currentFrame is BitmapFrameData && rect.width() > 0f) {
            val fitted = withAspectRatioFitInside(cropRect, currentFrame.aspectRatio)
            setCrop(fitted, rect.width() / fitted.width(), m)
            return
        }
        setCrop(cropRect, CROPPED_BOX_LONG_EDGE / max(cropRect.width(), cropRect.height()), m)
    }

    // Sizes the rect to the scaled crop and maps the crop onto it, keeping the pivot in place.
    private fun setCrop(cropRect: RectF, setScale: Float, m: Matrix = Matrix()) {
        // The pivot is read before and after the rect changes, and the element is translated by
        // the difference so it doesn't jump.
        val center = pivotTransformed
        rect.set(0f, 0f, cropRect.width() * setScale, cropRect.height() * setScale)
        // Example: crop (100,50,500,250) at scale 2 gives a rect of (0,0,800,400). Pixel (100,50)
        // maps to (0,0), and pixel (500,250) maps to (800,400).
        m.postTranslate(-cropRect.left, -cropRect.top) // crop → origin
        m.postScale(setScale, setScale, 0f, 0f)
        imageMatrix.set(m)

        val newCenter = pivotTransformed
        translate(center.x - newCenter.x, center.y - newCenter.y)
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        // A change in rect size re-applies the shadow config, so each drawer picks up the new
        // geometry.
        rect.doWhenSizeChanged(shadeReceiver) {
            setShadowConf(shadowConf)
        }
        val decorator = frameDecorator
        // Paint order is the frame's lower layer, then either the shape or the shadow, border and
        // photo, then the frame's upper layer.
        decorator?.drawBelow(canvas, rect)
        val shape = shapeDrawer
        if (shape != null) {
            // The shape drawer paints the photo through nodeDrawer, so the branch below does not
            // run for shaped stickers.
            shape.drawShape(canvas, rect, 1f)
        } else {
            // With a frame, the shadow was handed to the decorator in setShadowConf, so the plain
            // shadow is drawn only without one.
            if (decorator == null && shadowConf != null) {
                bufRect.set(rect)
                canvas.drawPath(updateClipPath(bufRect, clipConfig), shadePaint)
            }
            val exactOutline = exactSilhouette()
            if (exactOutline != null) {
                borderDrawer.drawOnPath(canvas, exactOutline, rect)
            } else {
                // Coarse fallback, keyed by the photo content.
                borderDrawer.draw(canvas, rect, borderContentKey()) { layer ->
                    drawPhotoContent(layer, decorator)
                }
            }
            // The photo is drawn after the border.
            drawPhotoContent(canvas, decorator)
        }
        decorator?.drawAbove(canvas, rect)
    }

    /**
     * Draws the bitmap through imageMatrix inside three clips: the rect, the frame's photo clip,
     * and the element clip when one is set.
     */
    private fun drawSimpleOld(canvas: Canvas) {
        val bitmap = currentBitmap
        if (bitmap != null) {
            bufRect.set(rect)
            paint.setOpacity(fillColor.opacity)
            canvas.withSave {
                canvas.clipRect(rect)
                frameDecorator?.getPhotoClipPath(rect)?.let { canvas.clipPath(it) }
                if (clipConfig.type != ClipType.NONE || clipConfig.roundRadius != 0f) {
                    canvas.clipPath(updateClipPath(bufRect, clipConfig))
                }
                val customFilter = currentLutFilter
                // The LUT shader is used only on API 33 or newer with a real filter. Otherwise the
                // tinted paint draws the bitmap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && customFilter != null && !customFilter.isNoFilter()) {
                    lutRuntimeShader?.drawBitmap(bitmap, imageMatrix, canvas, rect,lutPointReceiver)
                } else {
                    canvas.drawBitmap(bitmap, imageMatrix, paint)
                }
            }
        }
        if (drawDebug)
            debugDrawer?.draw(canvas)
    }

    /**
     * The filter is stored even without a context. The LUT bitmap reaches the shader only when a
     * context is given.
     */
    override fun setLutFilter(filter: LutFilterData?, intensity: Float, context: Context?) {
        currentLutFilter = filter
        // Runs after the filter is stored, so the intensity setter sees it and passes the value on
        // to the shader.
        lutFilterIntensity = intensity
        if (filter != null && context != null) {
            val bitmap = filter.getFilterBitmap(context)
            lutRuntimeShader?.setLutBitmap(bitmap)
            lutPointReceiver.set(0f, 0f)
        }
    }
    /**
     * Handed to the shader on each LUT draw, and zeroed whenever the bitmap or the LUT changes.
     */
    private val lutPointReceiver = PointF()

    /** Width written to the legacy shape-border field: the border width for shapes, else 0. */
    private fun legacyBorderWidth(): Float =
        if (shapeDrawer != null) borderConfig.width else 0f

    /**
     * Mirrors getJsonEntity, but fills the StageStickerSerializable model.
     */
    fun getSerializable(): StageStickerSerializable {
        val frameBackground = frameDecorator?.getFrameBackground()
        return StageStickerSerializable(
            basic = getBasicSerializable(),
            currentStickerUrl = currentStickerPath,
            fillColor = fillColor.toSerializable(),
            clipType = clipConfig.type.ordinal,
            clipRadius = clipConfig.roundRadius,
            clipSvg = clipShapeSvg,
            borderColor = borderConfig.color.toSerializable(),
            borderWidth = borderConfig.width,
            shapeBorderColor = borderConfig.color.toSerializable(),
            shapeBorderWidth = legacyBorderWidth(),
            shadowConfig = shadowConf?.getSerializable(),
            frameId = frameDecorator?.frameId,
            frameBackgroundColor = frameBackground?.color?.toSerializable(),
            frameBackgroundTexturePath = frameBackground?.texturePath,
            imageMatrix = takeIf { imageMatrix != defaultMatrix }?.let {
                FloatArray(9).also {
                    imageMatrix.getValues(it)
                }
            },
            filterId = currentLutFilter?.id,
            filterIntensity = lutFilterIntensity,
        )
    }

    fun readFrom(data: StageStickerSerializable) {
        // The base state is restored first. The path then starts a load unless it matches the
        // current path.
        restore(data.basic)
        currentStickerPath = data.currentStickerUrl
        this.fillColor = data.fillColor?.toModel() ?: ElementColorModel(0)
        // An out-of-range ordinal falls back to NONE.
        this.clipConfig = ElementClipConfig(
            ClipType.values().getOrElse(data.clipType) { ClipType.NONE },
            data.clipRadius,
        )
        this.borderConfig = restoredStickerBorder(
            data.borderWidth,
            data.borderColor?.toModel(),
            data.shapeBorderWidth,
            data.shapeBorderColor?.toModel(),
            data.clipSvg != null,
        )
        val shadowSerializable = data.shadowConfig
        // Without a saved shadow, the current shadow config stays as it is.
        if (shadowSerializable != null) {
            setShadowConf(ShadowConfig.fromSerializable(shadowSerializable))
        }
        // transformMatrix keeps its default, so the crop is refitted to the SVG here. The saved
        // matrix below then replaces that fit once the bitmap arrives.
        setSlipSvgShape(data.clipSvg, preserveOriginRect = false)
        val matrixList = data.imageMatrix
        if (matrixList != null) {
            // The matrix is applied only inside the restore callback. That runs after the bitmap
            // setter's own layout, so the saved values win.
            restoreOneTimeCall = OneTimeCall { imageMatrix.setValues(matrixList) }
        } else {
            imageMatrix.reset()
        }
        val frameId = data.frameId
        if (frameId != null) {
            // Not a user action, so the crop is left as restored. An unknown id leaves no
            // decorator.
            setFrame(frameId)
            val restoredBackground = SVGFrameBackground(
                data.frameBackgroundColor?.toModel(),
                data.frameBackgroundTexturePath,
            )
            val decorator = frameDecorator
            if (decorator != null) {
                decorator.setSvgFrameBackground(restoredBackground)
            } else {
                setFrameDecorator(null)
            }
        } else {
            setFrameDecorator(null)
        }

        val filterId = data.filterId
        if (filterId != null) {
            // Looked up synchronously here. The LUT bitmap isn't loaded because no context is
            // passed.
            currentLutFilter = LutFilterConfig.getFilterById(filterId, emptyList())
            lutFilterIntensity = data.filterIntensity
        }
    }

    private fun readFromJsonEntity(data: StageStickerJsonEntity) {
        restoreFromSerializableEntity(data)
        // A positive saved size makes the bitmap setter take the explicit-size branch when no
        // saved matrix keeps the geometry.
        width = data.rect.width()
        height = data.rect.height()
        currentStickerPath = data.currentStickerUrl
        this.fillColor = data.fillColor.toColorModel()
        this.clipConfig = ElementClipConfig(
            ClipType.values().getOrElse(data.clipType) { ClipType.NONE },
            data.clipRadius,
        )
        this.borderConfig = restoredStickerBorder(
            data.borderWidth,
            data.borderColor?.toColorModel(),
            data.shapeBorderWidth,
            data.shapeBorderColor?.toColorModel(),
            data.clipSvg != null,
        )
        val shadowSerializable = data.shadowConfig
        if (shadowSerializable != null) {
            setShadowConf(ShadowConfig.fromSerializableEntity(shadowSerializable))
        }
        data.imageMatrix?.let { matrixList ->
            restoreOneTimeCall = OneTimeCall {
                // After the bitmap loads, the shape is reinstalled without refitting and the saved
                // matrix is applied again.
                setSlipSvgShape(data.clipSvg, transformMatrix = false)
                imageMatrix.setValues(matrixList)
            }
            // Until the bitmap comes the saved matrix stands, and the bitmap keeps it (its loader
            // thread lays out no new geometry meanwhile), so the element saves as it was read.
            imageMatrix.setValues(matrixList)
            keepGeometryForNextBitmap = true
        } ?: run {
            // Without a saved matrix, the crop is refitted to the SVG, and the bitmap setter then
            // center-crops into the saved rect.
            setSlipSvgShape(data.clipSvg, transformMatrix = true)
            imageMatrix.reset()
        }
        val frameId = data.frameId
        if (frameId != null) {
            setFrame(frameId)
            val restoredBackground = SVGFrameBackground(
                data.frameBackgroundColor?.toColorModel(),
                data.frameBackgroundTexturePath,
            )
            val decorator = frameDecorator
            if (decorator != null) {
                decorator.setSvgFrameBackground(restoredBackground)
            } else {
                setFrameDecorator(null)
            }
        } else {
            setFrameDecorator(null)
        }

        val filterId = data.filterId
        if (filterId != null) {
            // The provider may answer later. The filter is applied only on API 33 or newer with
            // the app context, while the intensity is stored immediately.
            RenderCore.filtersProvider?.getFilterById(filterId) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    setLutFilter(it, data.filterIntensity, RenderCore.appContext)
            }
            lutFilterIntensity = data.filterIntensity
        }
    }

    /**
     * Round-trips through the JSON entity, so the copy loads its bitmap again from the path
     * through the same loader.
     */
    fun copy(): StageSticker {
        return createFrom(getJsonEntity() as StageStickerJsonEntity, loader)
    }

    override fun resize(sizeChange: Float, direction: ResizeAbleElement.ResizeDirection) {
        // bufRect becomes the image bounds in content space, which are the outer limit for growth.
        bufRect.set(0f, 0f, currentBitmap?.width?.toFloat() ?: 0f, currentBitmap?.height?.toFloat() ?: 0f)
        imageMatrix.mapRect(bufRect)
        Log.d("bodolog", "resize: $rect bufrect $bufRect")
        oldRect.set(rect)
        when (direction) {
            ResizeAbleElement.ResizeDirection.LEFT -> {
                // Each change is clamped between the minimum size and the image bounds. Example:
                // width 300, a mapped image width of 500 and a change of -250 give max(-250,-200)
                // = -200, so the width becomes 100. A change of +400 is clamped to +200, so the
                // width becomes 500.
                rect.left -= min(max(sizeChange, minWidth - rect.width()), bufRect.width() - rect.width())
            }
            ResizeAbleElement.ResizeDirection.RIGHT -> {
                rect.right += min(max(sizeChange, minWidth - rect.width()), bufRect.width() - rect.width())
            }
            ResizeAbleElement.ResizeDirection.TOP -> {
                rect.top -= min(max(sizeChange, minHeight - rect.height()), bufRect.height() - rect.height())
            }
            ResizeAbleElement.ResizeDirection.BOTTOM -> {
                rect.bottom += min(max(sizeChange, minHeight - rect.height()), bufRect.height() - rect.height())
            }
        }

        if (currentBitmap != null) {
            updateImageMatrixForResize(oldRect, rect)
        }

        // The size changed, so the clip path and the shadow are rebuilt on the next draw.
        sizeReceiver.set(0f, 0f)
        shadeReceiver.set(0f, 0f)
        matrixChangedListener?.invoke()
    }

    /**
     * Moves the image by the rect center's shift. Example: growing RIGHT by 200 moves the center
     * 100 to the right, and the image moves with it.
     */
    private fun updateImageMatrixForResize(oldRect: RectF, newRect: RectF) {

        val dx = newRect.centerX() - oldRect.centerX()
        val dy = newRect.centerY() - oldRect.centerY()

        imageMatrix.postTranslate(dx, dy)
    }

    /**
     * Outlines the rect in cyan and the computed bounds in green.
     */
    private inner class StickerDebugDrawer {

        private val debugAxisPaint = Paint().apply {
            color = android.graphics.Color.CYAN
            strokeWidth = 4f
            style = Paint.Style.STROKE
        }

        fun draw(canvas: Canvas) {
            if (drawDebug) {
                debugAxisPaint.color = android.graphics.Color.CYAN
                canvas.drawRect(rect, debugAxisPaint)
                getBounds(bufRect)
                debugAxisPaint.color = android.graphics.Color.GREEN
                canvas.drawRect(bufRect, debugAxisPaint)
            }
        }
    }

    companion object {
        /**
         * The identity matrix, compared against to detect untransformed elements and to skip
         * saving an identity image matrix.
         */
        private val defaultMatrix = Matrix()
        const val ICON_KEY = "icon"
        const val minWidth = 100f
        const val minHeight = 100f
        /**
         * Target length of the longer rect edge after a crop without a bitmap frame.
         */
        const val CROPPED_BOX_LONG_EDGE = 800f
        const val MAX_DISPLAY_WIDTH = 700f
        private const val INPUT_HIT_OUTSET = 20f
        // Floor for the framed photo-slot width so the crop never collapses to a sliver.
        const val MIN_FRAMED_PHOTO_WIDTH = 24f

        /**
         * Builds a sticker with default geometry and then restores it, so any path in the data
         * starts a load.
         */
        fun createFrom(data: StageStickerSerializable, loader: StickerLoader): StageSticker {
            return StageSticker(stickerLoader = loader).apply { readFrom(data) }
        }

        fun createFrom(data: StageStickerJsonEntity, loader: StickerLoader): StageSticker {
            return StageSticker(stickerLoader = loader).apply { readFromJsonEntity(data) }
        }

        // Scales bitmaps wider than MAX_DISPLAY_WIDTH down to that width, keeping the aspect ratio.
        fun capToDisplayWidth(bitmap: Bitmap): Bitmap {
            // Example: a 1400x1000 bitmap scales by 0.5 to 700x500, with sizes truncated to whole
            // pixels. Bitmaps at most 700 wide are returned unchanged as the same instance.
            if (bitmap.width <= MAX_DISPLAY_WIDTH) return bitmap
            val scale = MAX_DISPLAY_WIDTH / bitmap.width
            return Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).toInt(),
                (bitmap.height * scale).toInt(),
                true,
            )
        }
    }
}
