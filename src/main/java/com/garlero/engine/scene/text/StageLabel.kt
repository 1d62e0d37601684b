/*
 * Draws an editable text element on a canvas. The element supports multi-line text with fill and
 * stroke passes, an optional rounded background and border, and a fill from a vertical gradient or
 * a cropped bitmap shader. Text can also bend along an arc, or repeat along a path that is drawn
 * by touch or parsed from SVG path data. Style setters push values into the shared Paint objects
 * and call refreshTextRect, which keeps rect sized to the measured text or to the custom path
 * bounds. drawSimple rebuilds shaders inside the doWhenSizeChanged block keyed on
 * sizeColorReceiver, and the color and bitmap setters reset that receiver. Touch input builds
 * customInputPath through onInputStart, onInputTranslate and onInputEnd in that order, while
 * readFrom, readFromJsonEntity and copyFrom apply plain properties before paths and the shader
 * bitmap path.
 */
package com.garlero.engine.scene.text

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.vector.PathParser

import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.geometry.centerCropIn
import com.garlero.engine.geometry.getDx
import com.garlero.engine.geometry.getDy
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.ElementColorModel
import com.garlero.engine.scene.PaddingValues
import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageInputElement
import com.garlero.engine.scene.setOpacity
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity
import com.garlero.engine.scene.serialization.StageLabelJsonEntity
import com.garlero.engine.scene.sticker.StickerLoader
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.garlero.engine.scene.text.shadow.getSerializable
import com.garlero.engine.scene.text.shadow.getSerializableEntity
import com.garlero.engine.templates.entity.toColorModel
import com.garlero.engine.templates.entity.toSerializable as toSerializableEntity

import kotlin.math.abs
import kotlin.math.ceil

/**
 * The constructor text passes through the text setter in init, so rect is measured at
 * construction. The default loader ignores every request, so with it a shaderBitmapPath never
 * produces a bitmap.
 */
open class StageLabel(
    x: Float = 0f,
    y: Float = 0f,
    text: String = "",
    metaData: HashMap<String, String> = HashMap(),
    val loader: StickerLoader = StickerLoader { _, _, _ -> }
) : BasicStageElement(x, y, metaData),
    StageInputElement,
    StageJsonSerializableEntity {
    // Path that text follows in drawMultilineTextCustomPath, kept in rect's coordinates. While it
    // is empty, the label uses the line-by-line layout. It is filled by touch input, by
    // setCustomInputPath, or by copying the scaled predefined path.
    private val customInputPath: Path = Path()
    private var drawDebug = false

    // Only textStrokePaint is updated; rect is not remeasured, so a wide stroke can extend past
    // the measured text.
    var strokeWidth = DEFAULT_STROKE_WIDTH
        set(value) {
            field = value
            textStrokePaint.strokeWidth = value
        }

    // Extra gap added after each line except the last, applied both by getTextBoundsMultiLine and
    // by drawMultilineTextUsual, so the measured and drawn heights agree.
    var lineinterval = DEFAULT_LINE_INTERVAL
        set(value) {
            field = value
            refreshTextRect()
        }
    var letterSpacing = DEFAULT_LETTER_SPACING
        set(value) {
            field = value
            textSolidPaint.letterSpacing = value
            textStrokePaint.letterSpacing = value
            refreshTextRect()
        }
    var textSize = DEFAULT_TEXT_SIZE
        set(value) {
            field = value
            textSolidPaint.textSize = value
            textStrokePaint.textSize = value
            refreshTextRect()
        }
    // Only the paints change and rect is not remeasured. drawMultilineTextUsual picks the x anchor
    // inside rect from this alignment.
    var textAlign = DEFAULT_TEXT_ALIGN
        set(value) {
            field = value
            textSolidPaint.textAlign = value
            textStrokePaint.textAlign = value
        }

    /**
     * How much the text is curved. 0 disables the curve,
     * negative values bend the text the other way.
     */
    var curveFactor = 0f

    // The fill paint's font metrics drive all line measuring and line stepping, including for the
    // stroke pass. It also carries the shadow layer and the fill shader built in drawSimple.
    private val textSolidPaint = Paint().apply {
        this.color = DEFAULT_FILL_COLOR.color
        this.textSize = this@StageLabel.textSize
        this.textAlign = DEFAULT_TEXT_ALIGN
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    // This paint is drawn as a second pass over the fill only when strokeColor is not transparent,
    // so its initial blue is never seen while strokeColor keeps its transparent default.
    private val textStrokePaint = Paint().apply {
        this.color = Color.BLUE
        this.textSize = this@StageLabel.textSize
        this.strokeWidth = 2f
        this.textAlign = DEFAULT_TEXT_ALIGN
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    // Its opacity is reapplied from backgroundColor on every draw, and its color is the start
    // color of the background gradient.
    private val backPaint = Paint().apply {
        style = Paint.Style.FILL
        this.color = Color.WHITE
        this.isAntiAlias = true
    }
    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        this.color = Color.WHITE
        strokeWidth = 10f
    }
    // The early return on an equal value stops an unchanged color from resetting sizeColorReceiver
    // and forcing a shader rebuild.
    var fillColor: ElementColorModel = DEFAULT_FILL_COLOR
        set(value) {
            if (value == field) return
            field = value
            textSolidPaint.color = value.color
            textSolidPaint.setOpacity(value.opacity)
            sizeColorReceiver.set(0f, 0f)
            Log.d(TAG, "sizeColorReceiver : fillColor: ")
        }
    var strokeColor: ElementColorModel = DEFAULT_STROKE_COLOR
        set(value) {
            if (value == field) return
            field = value
            textStrokePaint.color = value.color
            textStrokePaint.setOpacity(value.opacity)
            sizeColorReceiver.set(0f, 0f)
            Log.d(TAG, "sizeColorReceiver : strokeColor: ")
        }
    var backgroundColor: ElementColorModel = DEFAULT_BACK_COLOR
        set(value) {
            if (value == field) return
            field = value
            backPaint.color = value.color
            backPaint.setOpacity(value.opacity)
            sizeColorReceiver.set(0f, 0f)
            Log.d(TAG, "sizeColorReceiver : backgroundColor: ")
        }
    // When it is set and has a positive width and height, it replaces the gradient or plain fill
    // as the fill shader. A change resets sizeColorReceiver so the shader is rebuilt.
    private var shaderBitmap: Bitmap? = null
        set(value) {
            if (value == field) return
            field = value
            sizeColorReceiver.set(0f, 0f)
            Log.d(TAG, "sizeColorReceiver : shaderBitmap: ")
        }
    // Success callback handed to loader. It stores the bitmap and asks the host to redraw through
    // refreshDrawingCallback.
    private val bitmapLoadCall: (Bitmap) -> Unit = {
        t -> shaderBitmap = t
        refreshDrawingCallback?.invoke()
    }
    // A new non-empty value starts a load through loader and keeps the old bitmap until the
    // callback arrives. Null or empty drops the bitmap immediately. Reassigning the same non-empty
    // value does nothing.
    var shaderBitmapPath: String? = null
        set(value) {
            if (!value.isNullOrEmpty() && value != field) {
                loader.load(value, {
                    Log.e(TAG, "shaderBitmapPath: error: $it")
                }, bitmapLoadCall)
            } else if (value.isNullOrEmpty()) {
                shaderBitmap = null
                refreshDrawingCallback?.invoke()
            }
            field = value
        }

    // Unlike the text colors, there is no early return or shader reset, because the border paint
    // never gets a shader.
    var borderColor: ElementColorModel = DEFAULT_STROKE_COLOR
        set(value) {
            field = value
            borderPaint.color = value.color
            borderPaint.setOpacity(value.opacity)
        }
    var borderWidth: Float = DEFAULT_BORDER_WIDTH
        set(value) {
            field = value
            borderPaint.strokeWidth = value
        }
    // The value is treated as a font file path for Typeface.Builder at weight 400. An empty value
    // or a failed build leaves both paints with their previous typeface, while the stored path
    // still changes.
    var typeFacePath: String = ""
        set(value) {
            field = value
            if (value.isEmpty()) {
                return
            }
            try {
                val date = Typeface.Builder(value).setWeight(400).build()
                textSolidPaint.typeface = date
                textStrokePaint.typeface = date
                refreshTextRect()
                refreshDrawingCallback?.invoke()
            } catch (e: Exception) { e.printStackTrace() }
        }
    // Wrapped lines kept by setTextLines and copyFrom. Assigning text directly does not touch this
    // list, and getTextOrigin prefers it whenever it is non-empty.
    internal var textLines: ArrayList<String> = ArrayList()
    var text: String = ""
        set(value) {
            field = value
            refreshTextRect()
        }

    // This runs before the fields declared below it are initialised, so refreshTextRect here still
    // sees customPredefinedPath as null and measures the plain text.
    init {
        this.text = text
    }

    // Scratch path for one curved line, reset before each line is drawn.
    private val path: Path = Path()
    // drawSimple passes this to doWhenSizeChanged together with the current bounds, and the fill
    // and background shaders are rebuilt only inside that block. The color and bitmap setters
    // reset it to (0, 0).
    private val sizeColorReceiver = PointF()
    // drawDebug is read once here, so turning it on later still leaves debugDrawer null and
    // nothing is drawn.
    private val debugDrawer: LabelDebugDrawer? = if (drawDebug) LabelDebugDrawer() else null
    // The same radius is used for both the background fill and the border stroke.
    var cornerRadius = 10f

    // These paddings are added on top of extraPadding or extraCustomPathPadding in applyOutset.
    override var leftPadding: Float = 0f
    override var rightPadding: Float = 0f
    override var topPadding: Float = 0f
    override var bottomPadding: Float = 0f

    // Space around the text that the background, border and getBounds include. It is not used by
    // drawing the text itself.
    var extraPadding = PaddingValues(20f, 20f, 20f, 20f)
    // The shadow is applied to the fill paint only, so the stroke pass draws without a shadow. The
    // initial ShadowConfig() does not run this setter.
    var shadowConfig: ShadowConfig = ShadowConfig()
        set(value) {
            field = value
            val color = value.color
            // a visible shadow color enables the shadow layer
            if (color != Color.TRANSPARENT) {
                // Android's setShadowLayer removes the shadow when the radius is 0, so the extra
                // 0.01 keeps a sharp shadow for a configured radius of 0.
                val radius = value.radius
                textSolidPaint.setShadowLayer(radius + 0.01f, value.dx, value.dy, value.color)
            } else {
                textSolidPaint.clearShadowLayer()
            }
        }
    // Moves the background and border relative to the text. getBounds grows toward the offset
    // instead of moving.
    var backOffset = Offset(0f, 0f)
    // Outset used around a custom path in place of the curve extension. setCustomInputPath
    // replaces it with 0.8 times the font ascent.
    private var extraCustomPathPadding = PaddingValues(40f, 40f, 40f, 40f)
    // Switching mode reports a matrix change so listeners refresh; onInputEnd relies on this when
    // it returns to HANDLE.
    override var mode = StageElement.Mode.HANDLE
        set(value) {
            field = value
            matrixChangedListener?.invoke()
        }
    // The parsed predefined path in its own unscaled coordinates. The string form is kept only for
    // serialisation and scaleMIN.
    private var customPredefinedPath: Path? = null
    var customPredefinedPathStr: String? = null
        private set

    // A label shaped by a predefined path may shrink down to 0.1 scale; every other label uses the
    // base limit.
    override val scaleMIN: Float get() {
        if (customPredefinedPathStr.isNullOrEmpty()) {
            return super.scaleMIN
        }
        return 0.1f
    }

    // Counts the size down by 1 from maxTextSize until the widest line is narrower than dimension
    // minus the left and right padding, and returns 0 if no size fits. For example, with max 120,
    // dimension 1000 and 980 px at 120, it tries 119 next. Each trial size stays written into
    // textSolidPaint.textSize, while the textSize property and the stroke paint are left
    // unchanged.
    fun getMaximumSupportableTextSizeInDimension(maxTextSize: Float, dimension: Int): Float {
        val allowedTextSize = dimension - leftPadding - rightPadding
        var testTetSize = maxTextSize
        while (testTetSize > 0f) {
            textSolidPaint.apply {
                textSize = testTetSize
                textSolidPaint.getTextBoundsMultiLine(text, 0, text.length, buf)
            }
            if (buf.width() < allowedTextSize) {
                return testTetSize
            }
            testTetSize -= 1f
        }
        return 0f
    }

    // Measures the text line by line into bounds, using it as scratch first. Width is the largest
    // getTextBounds width of the non-empty lines. Height is -ascent for the first line, descent -
    // ascent for each later one, leading + lineinterval between lines, and descent after the last.
    // With ascent -90, descent 25, leading 0 and lineinterval 10, two lines give 90 + 10 + 115 +
    // 25 = 240. The start and end parameters are not read.
    fun Paint.getTextBoundsMultiLine(
        text: String,
        start: Int,
        end: Int,
        bounds: Rect
    ) {
        val lines = text.split("\n")

        var maxWidth = 0
        var totalHeight = 0

        // Line heights always come from textSolidPaint's metrics, whichever paint is the receiver.
        val fm = textSolidPaint.fontMetricsInt
        for ((idx, line) in lines.withIndex()) {
            if (line.isNotEmpty()) {
                getTextBounds(line, 0, line.length, bounds)
                if (maxWidth < bounds.width()) {
                    maxWidth = bounds.width()
                }
            }

            val isFirstLine = idx == 0
            totalHeight += if (isFirstLine) -fm.ascent else (fm.descent - fm.ascent)
            if (lines.size > 1 && idx != lines.size - 1) {
                totalHeight += fm.leading + lineinterval
            }
            if (idx == lines.size - 1) {
                totalHeight += fm.descent
            }
        }
        bounds.set(0, 0, maxWidth, totalHeight)
    }


    // Draws each line at its own baseline inside r with paint p, either straight or along a
    // quadratic arc when curveFactor is non-zero. The baseline stepping matches
    // getTextBoundsMultiLine, so rect's height covers the drawn lines.
    private fun drawMultilineTextUsual(
        canvas: Canvas,
        text: String,
        r: RectF,
        p: Paint
    ) {
        val fm = textSolidPaint.fontMetrics
        val lines = text.split("\n")

        bufRect.set(r)
        addTextCurveToBounds(bufRect)

        // The x anchor depends on alignment because drawText treats x as the left edge, right edge
        // or center of the line.
        val startX = when (p.textAlign) {
            Paint.Align.LEFT -> r.left
            Paint.Align.RIGHT -> r.right
            Paint.Align.CENTER -> r.centerX()
        }
        // For a positive curve, the arc rises above the baseline by the amount
        // addTextCurveToBounds adds. Shifting down by that height difference keeps the raised
        // middle inside rect. For example, curveFactor 0.2 and width 500 add 50 px, so every line
        // moves down 50 px.
        val startY = r.top + if (curveFactor > 0f) {
            bufRect.height() - r.height()
        } else {
            0f
        }
        var fixPaddingY = 0f
        for ((idx, line) in lines.withIndex()) {
            if (line.isNotEmpty()) {
                val isFirstLine = idx == 0
                fixPaddingY += if (isFirstLine) -fm.ascent else (fm.descent - fm.ascent)
                val fixStartY = startY + fixPaddingY
                if (curveFactor == 0f) {
                    canvas.drawText(line, startX, fixStartY, p)
                } else {
                    path.reset()
                    // for normal left align
                    path.setLastPoint(r.left, fixStartY)
                    // The control point is curveFactor * width above the baseline, so the arc's
                    // middle sits half that distance away: 50 px for 0.2 and 500 px wide, up for
                    // positive factors and down for negative ones.
                    path.quadTo(r.centerX(), fixStartY - curveFactor * r.width(), r.right, fixStartY)
                    canvas.drawTextOnPath(line, path, 0f, 0f, p)
                }
                if (idx != lines.size - 1) {
                    fixPaddingY += fm.leading + lineinterval
                }
            } else if (idx != lines.size - 1) {
                // An empty line still takes a full line height plus lineinterval, but without
                // leading.
                fixPaddingY += (fm.descent - fm.ascent) + lineinterval
            }
        }
    }

    // Drawing and bounds look only at customInputPath. A predefined path counts here only after
    // calculateCustomPredefinedPathBounds has copied it in.
    private fun getHasCustomPath(): Boolean = !customInputPath.isEmpty

    // Draws the layers in order: background, border, fill text, stroke text on top, then the debug
    // overlay. Shader rebuilding depends on the bounds from getBounds, so it is done before any
    // layer is drawn.
    override fun drawSimple(canvas: Canvas, time: Long) {
        getBounds(bufRect)
        bufRect.doWhenSizeChanged(sizeColorReceiver) {
            // The bitmap region is chosen from actualDstRect after centerCropIn runs on it. That
            // region is then cut out and scaled by localBounds size over region size, so the
            // shader image matches the drawing bounds.
            shaderBitmap?.takeIf { it.width > 0 && it.height > 0 }?.let { bitmap ->
                val bitmapRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                val localBounds = RectF()
                getDrawingBounds(localBounds)
                val actualDstRect = RectF().apply {
                    set(localBounds)
                }
                val matrix = Matrix()
                actualDstRect.centerCropIn(bitmapRect, matrix)
                val x = actualDstRect.left.toInt()
                val y = actualDstRect.top.toInt()
                val width = actualDstRect.width().toInt()
                val height = actualDstRect.height().toInt()

                matrix.reset()
                matrix.setScale(
                    localBounds.width() / actualDstRect.width(),
                    localBounds.height() / actualDstRect.height()
                )
                val scaled = Bitmap.createBitmap(
                    bitmap,
                    x,
                    y,
                    width,
                    height,
                    matrix,
                    false
                )
                Log.d(TAG, "drawSimple: scaled: ${scaled.width}x${scaled.height} sizeReceiver: $sizeColorReceiver bufRect: $bufRect")
                // MIRROR tiling fills any area of the text that lies outside the scaled image.
                textSolidPaint.shader = BitmapShader(scaled, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR)
            } ?: if (fillColor.toColor != null) {
                textSolidPaint.shader = LinearGradient(
                    bufRect.left,
                    bufRect.top,
                    bufRect.left,
                    bufRect.bottom,
                    fillColor.color,
                    fillColor.toColor!!,
                    Shader.TileMode.CLAMP
                )
            } else {
                textSolidPaint.shader = null
            }

            // The gradient starts at backPaint.color, which already carries the opacity set by the
            // backgroundColor setter.
            if (backgroundColor.toColor != null) {
                backPaint.shader = LinearGradient(
                    bufRect.left,
                    bufRect.top,
                    bufRect.left,
                    bufRect.bottom,
                    backPaint.color,
                    backgroundColor.toColor!!,
                    Shader.TileMode.CLAMP
                )
            } else {
                backPaint.shader = null
            }
        }
        // Background and border skip drawing only when the color is fully transparent. The border
        // is also skipped at zero width.
        if (backgroundColor.color != Color.TRANSPARENT) {
            getBackgroundDrawingBounds(bufRect)
            backPaint.setOpacity(backgroundColor.opacity)
            canvas.drawRoundRect(bufRect, cornerRadius, cornerRadius, backPaint)
        }
        if (borderColor.color != Color.TRANSPARENT && borderPaint.strokeWidth > 0) {
            getBackgroundDrawingBounds(bufRect)
            borderPaint.setOpacity(borderColor.opacity)
            canvas.drawRoundRect(bufRect, cornerRadius, cornerRadius, borderPaint)
        }

        // Opacity is reapplied before each pass because the paint's alpha can be changed
        // elsewhere, such as by the setters.
        textSolidPaint.setOpacity(fillColor.opacity)
        if (getHasCustomPath()) {
            drawMultilineTextCustomPath(canvas, text, rect, textSolidPaint)
        } else {
            drawMultilineTextUsual(canvas, text, rect, textSolidPaint)
        }
        if (strokeColor.color != Color.TRANSPARENT) {
            textStrokePaint.setOpacity(strokeColor.opacity)
            if (getHasCustomPath()) {
                drawMultilineTextCustomPath(canvas, text, rect, textStrokePaint)
            } else {
                drawMultilineTextUsual(canvas, text, rect, textStrokePaint)
            }
        }
        if (drawDebug) {
            debugDrawer?.draw(canvas)
        }
    }

    // Text area used for shaders: rect, extended downward by the curve for normal text, or outset
    // by extraCustomPathPadding for a custom path.
    private fun getDrawingBounds(r: RectF) {
        r.set(rect)
        if (!getHasCustomPath()) {
            addTextCurveToBounds(r)
        }
        if (getHasCustomPath()) {
            applyOutset(r, extraCustomPathPadding)
        }
    }

    // The background shares getBounds' padding but is moved by backOffset instead of stretched.
    private fun getBackgroundDrawingBounds(r: RectF) {
        getDrawingBounds(r)
        applyOutset(r, extraPadding)

        r.offset(backOffset.x, backOffset.y)
    }

    // Outer bounds of the element: the padded drawing bounds, grown toward backOffset so the moved
    // background stays inside. For example, backOffset (15, -10) moves right 15 px further and top
    // 10 px higher.
    override fun getBounds(r: RectF) {
        getDrawingBounds(r)
        applyOutset(r, extraPadding)

        r.addBackOffsetToBounds()
    }

    // Each side grows by the element's own padding plus the matching side of extra.
    protected fun applyOutset(r: RectF, extra: PaddingValues) {
        r.top -= topPadding + extra.top
        r.bottom += bottomPadding + extra.bottom
        r.left -= leftPadding + extra.left
        r.right += rightPadding + extra.right
    }

    // Adds half of |curveFactor| times rect's width below the text, which equals how far the arc's
    // middle departs from the baseline. For example, 0.2 × 500 × 0.5 = 50 px.
    private fun addTextCurveToBounds(r: RectF) {
        val add = abs(curveFactor) * rect.width() * 0.5f
        r.bottom += add
    }

    protected fun RectF.addBackOffsetToBounds() {
        if (backOffset.x > 0) {
            right += backOffset.x
        } else {
            left += backOffset.x
        }
        if (backOffset.y > 0) {
            bottom += backOffset.y
        } else {
            top += backOffset.y
        }
    }


    // Unlike getHasCustomPath, this is also true for a predefined path that has not yet been
    // copied into customInputPath.
    fun hasCustomPath(): Boolean = customPredefinedPath != null || !customInputPath.isEmpty

    // Hand-drawn paths keep their bounds, so only an empty customInputPath is refilled from the
    // predefined path.
    fun calculateCustomPathBounds() {
        if (customInputPath.isEmpty) {
            calculateCustomPredefinedPathBounds()
        }
    }

    private val svgRect = RectF()
    private val smooth = Path()
    // Copies the predefined path into customInputPath and scales it uniformly to a width of 800.
    // The y factor 800 / (w / h) / h reduces to 800 / w. For example, a 200 × 100 path gets 4 on
    // both axes and becomes 800 × 400. rect then takes the exact scaled bounds.
    fun calculateCustomPredefinedPathBounds() {
        customPredefinedPath?.let {
            val rect = svgRect
            it.computeBounds(rect, false)
            customInputPath.set(it)
            getBounds(bufRect)
            val scale = 800f
            val matrix = Matrix().apply {
                postScale(scale / svgRect.width(), scale / (svgRect.width() / svgRect.height()) / svgRect.height())
            }
            customInputPath.transform(matrix)
            customInputPath.computeBounds(this.rect, true)
            Log.d(TAG, "calculateCustomPredefinedPathBounds() called with: rect = ${this.rect}")
            // The predefined shape is drawn as parsed and scaled, without the resampling that
            // smoothPath applies to hand-drawn input.
            smooth.set(customInputPath)
        }
    }

    // Parses SVG path data with Compose's PathParser and throws when the result is not backed by
    // an android.graphics.Path. The string is stored before parsing, so it stays set even if
    // parsing throws. customInputPath is reset first so that calculateCustomPredefinedPathBounds
    // replaces it.
    fun setCustomPredefinedPath(path: String) {
        customPredefinedPathStr = path
        val pathParts = PathParser().parsePathString(path)
        val pathObj = pathParts.toPath()
        if (pathObj !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        val pathAndroid = pathObj.internalPath
        customInputPath.reset()
        val cPath = Path()
        cPath.set(pathAndroid)
        customPredefinedPath = cPath
        calculateCustomPredefinedPathBounds()
    }

    private val inputLastPoint = PointF()
    private val inputPathPaint = Paint().apply {
        color = Color.RED
        strokeWidth = 10f
        style = Paint.Style.STROKE
    }

    // Starts a hand-drawn path at the touch point mapped by getRealPoint. rect is set to a 1×1 box
    // until the first move computes real bounds.
    override fun onInputStart(x: Float, y: Float) {
        reset()
        rect.set(x, y, x + 1f, y + 1f)
        textAlign = Paint.Align.LEFT // force left align
        customInputPath.reset()
        getRealPoint(x, y).let {
            inputLastPoint.set(it)
            customInputPath.moveTo(it.x, it.y)
        }
    }

    // dx and dy are in transformed space. The last stored point is therefore mapped out with
    // getTransformPoint, moved, and mapped back before it is added, which keeps the path in the
    // label's own coordinates.
    override fun onInputTranslate(dx: Float, dy: Float) {
        val currentPoint = getTransformPoint(inputLastPoint.x, inputLastPoint.y)
            .apply {
                offset(dx, dy)
            }.let {
                getRealPoint(it.x, it.y)
            }
        customInputPath.lineTo(currentPoint.x, currentPoint.y)

        inputLastPoint.set(currentPoint)

        // The smoothed drawing path is rebuilt on every move, so text follows the finger as the
        // stroke grows.
        smooth.set(smoothPath())
        customInputPath.computeBounds(rect, true)
    }

    // Rebuilds a path from stored points. A quadratic segment runs to each point, with its control
    // point midway from the previous point, and then a second contour of straight lines covers the
    // same points. An empty list gives an empty path.
    private fun getPathByPoints(points: List<PointF>): Path {
        val p = Path()
        val lastPoint = PointF()

        for ((idx, point) in points.withIndex()) {
            if (idx == 0) {
                p.moveTo(point.x, point.y)
                lastPoint.set(point.x, point.y)
            } else {
                p.quadTo(
                    (lastPoint.x + point.x) / 2 , (lastPoint.y + point.y) / 2,
                    point.x, point.y
                )
                lastPoint.set(point.x, point.y)
            }
        }
        for ((idx, point) in points.withIndex()) {
            if (idx == 0) {
                p.moveTo(point.x, point.y)
            } else {
                p.lineTo(point.x, point.y)
            }
        }
        return p
    }

    // Walks the path with PathMeasure and records a position every pathLen / (pointsCount - 1),
    // stopping before pathLen. For example, a 100 px path at step 5 gives a spacing of 100 / 19
    // and about 19 to 20 points, so the exact end point is usually not included.
    private fun getPathPoints(path: Path, pathStepLen:Float = 10f): List<PointF> {
        val result = ArrayList<PointF>()

        val pm = PathMeasure(path, false)
        val pathLen = pm.length
        val pointsCount = ceil(pathLen / pathStepLen).toInt()
        val stepLen = pathLen / (pointsCount - 1)
        val posArray = FloatArray(2)
        var index = 0f
        while (index < pathLen) {
            pm.getPosTan(index, posArray, null)
            result.add(PointF(posArray[0], posArray[1]))
            index += stepLen
        }

        return result
    }

    // Builds a Catmull-Rom-style curve through the points, converted to cubic Béziers. The first
    // and last segments have no outer neighbour and are drawn as straight lines. Fewer than 2
    // points give an empty path, and exactly 2 give one line.
    fun smoothPathFromPoints(points: List<PointF>): Path {
        val smooth = Path()

        if (points.size < 2) return smooth

        smooth.moveTo(points[0].x, points[0].y)

        for (i in 0 until points.size - 1) {
            val p0 = points.getOrNull(i - 1)
            val p1 = points[i]
            val p2 = points[i + 1]
            val p3 = points.getOrNull(i + 2)

            if (p0 == null || p3 == null) {
                smooth.lineTo(p2.x, p2.y)
                continue
            }

            // Each control point moves one sixth of the neighbouring chord along the tangent, so
            // the curve passes through p1 and p2 with continuous direction.
            val c1x = p1.x + (p2.x - p0.x) / 6f
            val c1y = p1.y + (p2.y - p0.y) / 6f
            val c2x = p2.x - (p3.x - p1.x) / 6f
            val c2y = p2.y - (p3.y - p1.y) / 6f

            smooth.cubicTo(c1x, c1y, c2x, c2y, p2.x, p2.y)
        }

        return smooth
    }

    // Resamples customInputPath into evenly spaced points and smooths them. Paths under 100 px use
    // 5 segments; longer ones use one segment per 50 px, so 430 px gives 8 segments and 9 points,
    // at 0, 53.75 and so on up to 430.
    private fun smoothPath(): Path {
        val pm = PathMeasure(customInputPath, false)
        val len = pm.length
        val nPoints = if (len < 100f) {
            5
        } else {
            len.toInt() / 50
        }
        val posArray = FloatArray(2)
        val points = ArrayList<PointF>()

        for (i in 0..nPoints) {
            val pos = (i * len / nPoints)
            pm.getPosTan(pos, posArray, null)
            points.add(PointF(posArray[0], posArray[1]))
        }
        return smoothPathFromPoints(points)
    }

    // An empty path is ignored. Otherwise rect becomes the exact path bounds, the smoothed path is
    // rebuilt, and padding is sized from the current font. textSize must therefore be final before
    // this is called, as it is in readFrom.
    private fun setCustomInputPath(p: Path) {
        if (p.isEmpty) return
        customInputPath.set(p)
        customInputPath.computeBounds(rect, true)
        smooth.set(smoothPath())
        // With an ascent of -100, each side of extraCustomPathPadding becomes 80.
        val fontSize = -textSolidPaint.fontMetrics.ascent
        extraCustomPathPadding = PaddingValues(
            top = fontSize * 0.8f,
            bottom = fontSize * 0.8f,
            left = fontSize * 0.8f,
            right = fontSize * 0.8f
        )
    }

    // When p is customInputPath itself, setCustomInputPath gets its own object, so only its
    // bounds, smoothing and padding steps take effect.
    override fun onInputEnd(x: Float, y: Float) {
        val currentPoint = getRealPoint(x, y)
        inputLastPoint.set(currentPoint)
        customInputPath.lineTo(currentPoint.x, currentPoint.y)

        // A finished hand-drawn path replaces any predefined shape, so serialisation no longer
        // writes the predefined string.
        customPredefinedPath = null
        customPredefinedPathStr = null

        setCustomInputPath(customInputPath)
        mode = StageElement.Mode.HANDLE
    }

    /**
     * repeats the text along the path and draws the longest prefix that fits the path length
     */
    private fun drawMultilineTextCustomPath(canvas: Canvas, text: String, r: RectF, p: Paint) {
        // Newlines are not split here, so the whole text is laid along the path as a single run.
        if (text.isEmpty()) return
        val pathLen = PathMeasure(smooth, false).length
        // The text is repeated with a space separator until it is at least as long as the path.
        // For example, "Hi" at 40 px on a 300 px path gives ceil(7.5) = 8 extra copies, which is
        // 26 characters.
        val textLen = p.measureText(text).let {
            val overMultiply = ceil(pathLen / it).toInt()
            val repeat = " $text"
            var result = text
            for(i in 0 until overMultiply) {
                result += repeat
            }
            result
        }

        // The longest prefix whose measured width fits the path is drawn, so the text ends at the
        // path's end without overflowing. Only the first fitting prefix is drawn.
        for (subLen in textLen.length downTo 1) {
            val repeatText = textLen.substring(0, subLen)
            val textLenPx = p.measureText(repeatText)
            if (textLenPx <= pathLen) {
                canvas.drawTextOnPath(repeatText, smooth, 0f, 0f, p)
                break
            }
        }
    }

    // Wraps the text to width with StaticLayout and the fill paint's settings, and keeps each
    // layout line as an exact substring, including trailing spaces or newlines.
    fun autoFitIn(width: Float, text: String) {
        val staticLayout = StaticLayout.Builder.obtain(
            text, 0, text.length, TextPaint(textSolidPaint), width.toInt()
        ).build()

        val lines = ArrayList<String>()

        for (i in 0 until staticLayout.lineCount) {
            val line = text.substring(staticLayout.getLineStart(i), staticLayout.getLineEnd(i))
            lines.add(line)
        }
        setTextLines(lines)
    }

    // Joins the lines with "\n", except after the last line or after a line that already ends with
    // one, so hard breaks are not doubled. For example, "hello " and "world" become "hello
    // \nworld".
    fun setTextLines(lines: List<String>) {
        textLines.clear()
        textLines.addAll(lines)
        val newText = buildString {
            for (i in lines.indices) {
                append(lines[i])
                if (i != lines.size - 1 && !lines[i].endsWith("\n")) {
                    append("\n")
                }
            }
        }
        text = newText
    }

    // Joining the stored lines without separators restores the text passed to autoFitIn, because
    // those lines are contiguous substrings of it.
    fun getTextOrigin() = if (textLines.isNotEmpty()) {
        textLines.joinToString("")
    } else {
        text
    }

    // Text and the three text colors are added to the base hash. Changes to other styles, such as
    // size, border or curve, do not alter this part.
    override fun countDrawHashCode(time: Long): Int {
        return super.countDrawHashCode(time) + fillColor.hashCode() + backgroundColor.hashCode() + strokeColor.hashCode() + text.hashCode()
    }

    // For text without a custom path, rect becomes the multi-line text size at the origin. With a
    // custom path, only an empty customInputPath is refilled from the predefined path, so a
    // hand-drawn path's bounds ignore text changes.
    private fun refreshTextRect() {
        if (hasCustomPath()) {
            calculateCustomPathBounds()
        } else {
            textSolidPaint.getTextBoundsMultiLine(text, 0, text.length, buf)
            rect.set(0f, 0f, buf.width().toFloat(), buf.height().toFloat())
        }
    }

    // The order is significant. Text, font and size are set before the paths, so the custom path
    // padding uses the final font. The predefined path comes after the hand-drawn points, so it
    // wins when both are stored.
    fun readFrom(data: StageLabelSerializable) {
        restore(data.basic)
        text = data.text
        typeFacePath = data.fontPath ?: ""
        data.fillColor.toModel().let {
            // A stored fill color of 0 is read as unset and replaced by white.
            fillColor = if (it.color == 0) {
                ElementColorModel(Color.WHITE)
            } else {
                it
            }
        }
        strokeColor = data.strokeColor.toModel()
        backgroundColor = data.backColor.toModel()
        strokeWidth = data.strokeWidth
        lineinterval = data.lineInterval
        letterSpacing = data.letterSpacing
        textSize = data.textSize
        // The alignment is stored as an ordinal. Any index outside Paint.Align falls back to LEFT.
        textAlign = try {
            Paint.Align.values()[data.textAlign]
        } catch (e: Exception) {
            Paint.Align.LEFT
        }
        cornerRadius = data.cornerRadius
        borderWidth = data.borderWidth
        borderColor = data.borderColor.toModel()
        curveFactor = data.curveFactor
        extraPadding = data.paddingValues.toPaddingValues()
        backOffset = Offset(data.backOffsetX, data.backOffsetY)
        data.shadowConfig?.let {
            shadowConfig = ShadowConfig.fromSerializable(it)
        }
        data.customInputPath?.let {
            if (it.isNotEmpty()) {
                setCustomInputPath(getPathByPoints(it))
            }
        }
        data.customPredefinedPath?.takeIf {
            it.isNotBlank()
        }?.let {
            setCustomPredefinedPath(it)
        }
        // Setting the path triggers a load through loader; a blank or missing value leaves the
        // current bitmap as it is.
        data.shaderBitmapPath?.takeIf {
            it.isNotBlank()
        }?.let {
            shaderBitmapPath = it
        }
    }

    // The hand-drawn path is stored as points sampled every 5 units and later rebuilt by
    // getPathByPoints. After a predefined path is set, customInputPath holds its scaled copy, so
    // both points and the predefined string are written.
    fun getSerializable(): StageLabelSerializable {
        val path = customInputPath
        var customPathPoints: List<PointF>? = null
        if (!path.isEmpty) {
            customPathPoints = getPathPoints(path, 5f)
        }
        return StageLabelSerializable(
            basic = getBasicSerializable(),
            text = text,
            fontPath = typeFacePath,
            fillColor = fillColor.toSerializable(),
            strokeColor = strokeColor.toSerializable(),
            backColor = backgroundColor.toSerializable(),
            strokeWidth = strokeWidth,
            lineInterval = lineinterval,
            letterSpacing = letterSpacing,
            textSize = textSize,
            textAlign = textAlign.ordinal,
            cornerRadius = cornerRadius,
            borderWidth = borderWidth,
            borderColor = borderColor.toSerializable(),
            curveFactor = curveFactor,
            paddingValues = extraPadding.toArray(),
            backOffsetX = backOffset.x,
            backOffsetY = backOffset.y,
            shadowConfig = shadowConfig.getSerializable(),
            customInputPath = customPathPoints,
            customPredefinedPath = customPredefinedPathStr,
            shaderBitmapPath = shaderBitmapPath
        )
    }

    // Writes the same fields as getSerializable into the JSON entity form, with the path sampled
    // the same way.
    override fun getJsonEntity(): BasicStageElementJsonEntity {
        val customPathPoints: List<PointF>? = run {
            val path = customInputPath
            if (!path.isEmpty) {
                getPathPoints(path, 5f)
            } else {
                null
            }
        }

        return StageLabelJsonEntity().apply {
            getBasicSerializableToEntity(this)
            text = this@StageLabel.text
            fontPath = typeFacePath
            fillColor = this@StageLabel.fillColor.toSerializableEntity()
            strokeColor = this@StageLabel.strokeColor.toSerializableEntity()
            backColor = this@StageLabel.backgroundColor.toSerializableEntity()
            strokeWidth = this@StageLabel.strokeWidth
            lineInterval = this@StageLabel.lineinterval
            letterSpacing = this@StageLabel.letterSpacing
            textSize = this@StageLabel.textSize
            textAlign = this@StageLabel.textAlign.ordinal
            cornerRadius = this@StageLabel.cornerRadius
            borderWidth = this@StageLabel.borderWidth
            borderColor = this@StageLabel.borderColor.toSerializableEntity()
            curveFactor = this@StageLabel.curveFactor
            paddingValues = extraPadding.toArray()
            backOffsetX = backOffset.x
            backOffsetY = backOffset.y
            shadowConfig = this@StageLabel.shadowConfig.getSerializableEntity()
            this.customInputPath = customPathPoints
            this.customPredefinedPath = customPredefinedPathStr
            shaderBitmapPath = this@StageLabel.shaderBitmapPath
        }
    }

    /**
     * Copies label parameters from [src]; with [keepCenter] the current center of this label is kept.
     */
    fun copyFrom(src: StageLabel, copyBasicParams: Boolean = true, keepCenter:Boolean = false): StageLabel {
        // The center is captured before any property changes, because text, size and paths all
        // reshape rect.
        val c = if (keepCenter) {
            pivotTransformed
        } else {
            null
        }
        if (copyBasicParams) {
            src.copyBaseParametersTo(this)
        }
        this.strokeColor = src.strokeColor
        this.fillColor = src.fillColor
        this.backgroundColor = src.backgroundColor
        this.strokeWidth = src.strokeWidth
        this.lineinterval = src.lineinterval
        this.letterSpacing = src.letterSpacing
        this.typeFacePath = src.typeFacePath
        this.text = src.text
        this.textAlign = src.textAlign
        this.textSize = src.textSize
        // textLines is copied into a new list, so later setTextLines calls on either label do not
        // affect the other.
        this.textLines = ArrayList<String>().apply {
            addAll(src.textLines)
        }
        this.metaData = HashMap(src.metaData)
        this.curveFactor = src.curveFactor

        this.shadowConfig = src.shadowConfig

        this.borderColor = src.borderColor
        this.borderWidth = src.borderWidth
        this.extraPadding = src.extraPadding.copy()
        this.cornerRadius = src.cornerRadius
        this.backOffset = src.backOffset

        // A hand-drawn path is copied first; a predefined path then replaces it, matching the
        // order in readFrom.
        if (!src.customInputPath.isEmpty) {
            setCustomInputPath(src.customInputPath)
        }
        src.customPredefinedPathStr?.takeIf {
            it.isNotBlank()
        }?.let {
            setCustomPredefinedPath(it)
        }
        src.shaderBitmapPath?.takeIf {
            it.isNotBlank()
        }?.let {
            shaderBitmapPath = it
        }

        // The label is moved back by the difference between the old and new centers, so it grows
        // or shrinks around its previous center.
        if (keepCenter && c != null) {
            c.also { old ->
                val new = pivotTransformed
                val dx = old.x - new.x
                val dy = old.y - new.y
                this.translate(dx, dy)
            }
        }
        return this
    }

    // Deep-copies this label into a new one that shares the same loader.
    fun copy(): StageLabel {
        return StageLabel(loader = loader).copyFrom(this)
    }

    // Overlay drawn only when debugging is on: rect in cyan, getBounds in green, and red axes at
    // the canvas origin, plus a line of position text.
    private inner class LabelDebugDrawer() {
        private val debugAxisPaint = Paint().apply {
            color = Color.CYAN
            strokeWidth = 4f
            style = Paint.Style.STROKE
        }
        private val debugTextPaint = Paint().apply {
            color = Color.CYAN
            strokeWidth = 3f
            textSize = 40f
            style = Paint.Style.STROKE
        }
        fun draw(canvas: Canvas) {
            if (!drawDebug) return
            debugAxisPaint.color = Color.CYAN
            canvas.drawRect(rect, debugAxisPaint)
            getBounds(bufRect)
            debugAxisPaint.color = Color.GREEN
            canvas.drawRect(bufRect, debugAxisPaint)
            // draw axis
            debugAxisPaint.color = Color.RED
            canvas.drawLine(0f, 0f, 1000f, 0f, debugAxisPaint) // x
            canvas.drawLine(0f, 0f, 0f, 1000f, debugAxisPaint) // y
            canvas.drawCircle(0f, 0f, 8f, debugAxisPaint)

            val dx = transformationMatrix.getDx()
            val dy = transformationMatrix.getDy()
            canvas.drawText("rect: $rect, pos: (${dx} - ${rect.width()} - ${1600 - rect.width() -dx}) $dy", 20f, -25f, debugTextPaint)
        }
    }

    // DEFAULT_STROKE_WIDTH applies only to the strokeWidth property; textStrokePaint starts at
    // width 2 until that property is assigned.
    companion object {
        val DEFAULT_TEXT_ALIGN = Paint.Align.CENTER
        const val DEFAULT_TEXT_SIZE = 120f
        const val DEFAULT_STROKE_WIDTH = 0f
        const val DEFAULT_LINE_INTERVAL = 10
        const val DEFAULT_LETTER_SPACING = 0f
        val DEFAULT_FILL_COLOR = ElementColorModel(Color.RED)
        val DEFAULT_STROKE_COLOR = ElementColorModel(Color.TRANSPARENT)
        val DEFAULT_BACK_COLOR = ElementColorModel(Color.WHITE)
        val DEFAULT_BORDER_WIDTH = 2f

        /**
         * Builds a label with the given loader so that a stored shaderBitmapPath can load its
         * bitmap.
         */
        fun createFrom(data: StageLabelSerializable, loader: StickerLoader): StageLabel {
            return StageLabel(loader = loader).apply { readFrom(data) }
        }

        fun createFromSerializableEntity(data: StageLabelJsonEntity, loader: StickerLoader): StageLabel {
            return StageLabel(loader = loader).apply { readFromJsonEntity(data) }
        }
    }

    // Both supertypes provide this member, so the StageInputElement version is chosen explicitly;
    // the two overrides below do the same.
    override fun acceptsInputAt(x: Float, y: Float): Boolean {
        return super<StageInputElement>.acceptsInputAt(x, y)
    }

    override fun onInputCancel() {
        super<StageInputElement>.onInputCancel()
    }

    override val transformableWhileInput: Boolean get() {
        return super<StageInputElement>.transformableWhileInput
    }

    // Mirrors readFrom for the JSON entity form. fontPath is assigned directly, and the shadow is
    // rebuilt with fromSerializableEntity.
    private fun readFromJsonEntity(data: StageLabelJsonEntity) {
        restoreFromSerializableEntity(data)
        text = data.text
        typeFacePath = data.fontPath
        
        data.fillColor.toColorModel().let {
            fillColor = if (it.color == 0) {
                ElementColorModel(Color.WHITE)
            } else {
                it
            }
        }
        strokeColor = data.strokeColor.toColorModel()
        backgroundColor = data.backColor.toColorModel()
        strokeWidth = data.strokeWidth
        lineinterval = data.lineInterval
        letterSpacing = data.letterSpacing
        textSize = data.textSize
        textAlign = try {
            Paint.Align.values()[data.textAlign]
        } catch (e: Exception) {
            Paint.Align.LEFT
        }
        cornerRadius = data.cornerRadius
        borderWidth = data.borderWidth
        borderColor = data.borderColor.toColorModel()
        curveFactor = data.curveFactor
        extraPadding = data.paddingValues.toPaddingValues()
        backOffset = Offset(data.backOffsetX, data.backOffsetY)
        
        data.shadowConfig?.let {
            shadowConfig = ShadowConfig.fromSerializableEntity(it)
        }
        
        data.customInputPath?.let {
            if (it.isNotEmpty()) {
                setCustomInputPath(getPathByPoints(it))
            }
        }
        
        data.customPredefinedPath?.takeIf {
            it.isNotBlank()
        }?.let {
            setCustomPredefinedPath(it)
        }
        
        data.shaderBitmapPath?.takeIf {
            it.isNotBlank()
        }?.let {
            shaderBitmapPath = it
        }
    }

    private val TAG = "StagePathLabel"
}
