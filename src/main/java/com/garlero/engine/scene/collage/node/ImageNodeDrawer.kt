/*
 * Draws one collage cell: a bitmap placed inside a bounds rectangle through a transform matrix,
 * with a placeholder plus sign while no bitmap is loaded and a LUT shader path on Android 13 and
 * later. Setting currentImagePath starts a load through the sticker loader. The bitmap arrives in
 * bitmapLoadCall, which stores it and runs a one-shot onImageLoaded hook, while setBounds runs a
 * one-shot onBoundsSet hook, so centring can wait for whichever of image or bounds comes last.
 * setBounds, scale, translate, mirror and animateTo all edit the shared matrix that draw,
 * serialize and the debug layer read. Between setEditActive(true) and the end of an edit, each
 * setBounds restarts from the snapshot taken at activation.
 */
package com.garlero.engine.scene.collage.node

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.util.Log

import com.google.gson.annotations.SerializedName
import com.garlero.engine.RenderCore
import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.filters.LutFilterData
import com.garlero.engine.filters.LutRuntimeShader
import com.garlero.engine.geometry.getDx
import com.garlero.engine.geometry.getDy
import com.garlero.engine.geometry.getRealScale
import com.garlero.engine.geometry.getRotationAngle
import com.garlero.engine.scene.LutFilterableElement
import com.garlero.engine.scene.serialization.ImageDrawerJsonEntity
import com.garlero.engine.scene.sticker.StickerLoader
import kotlin.math.min

open class ImageNodeDrawer(
    private val loader: StickerLoader,
    id: Int
) : NodeDrawer, LutFilterableElement {

    /**
     * Changed only by restore and replaceIdWith; copy gives the new drawer this same id.
     */
    var id: Int = id
        private set

    override val bounds = RectF()

    override val matrix = Matrix()

    /**
     * Scratch matrix for setBounds, so the stored matrix changes only after the whole refit has
     * been computed.
     */
    private val bufMatrix = Matrix()
    private val p = Paint()

    /**
     * Returns true when rect fails to cover target on any side: rect left 10 against target left 0
     * gives true, while a rect that contains target gives false.
     */
    private fun checkPreventScale(rect: RectF, target: RectF): Boolean {
        if (rect.left > target.left) return true
        if (rect.top > target.top) return true
        if (rect.right < target.right) return true
        if (rect.bottom < target.bottom) return true
        return false
    }

    private var isEditActive = false
    /**
     * Activating snapshots matrix and bounds; deactivating keeps the snapshot, but later setBounds
     * calls go back to the live values.
     */
    fun setEditActive(isActive: Boolean) {
        isEditActive = isActive
        if (isActive) {
            beforeActiveMatrix.set(matrix)
            beforeActiveBounds.set(bounds)
        }
    }

    /**
     * При изменении границ элемента, подгоняем размеры изображения под эти границы
     */
    override fun setBounds(r: RectF) {
        // While editing, the old frame is the snapshot, not the last intermediate size, so
        // dragging through many sizes ends where a single jump from the start would.
        val _oldBounds: RectF = if (isEditActive) {
            beforeActiveBounds
        } else {
            bounds
        }
        if (isEditActive) {
            // Restoring the snapshot first also makes the scale read below return the pre-edit
            // zoom.
            matrix.set(beforeActiveMatrix)
        }

        bufMatrix.set(matrix)
        // Zero or negative sizes are ignored, though during an edit the matrix has already been
        // rolled back to the snapshot by this point.
        if (r.width() <= 0 || r.height() <= 0) return

        // With no bitmap there is nothing to refit, so the bounds are stored and a pending
        // centring hook from setImagePathWithCentrating runs once.
        val bitmap = currentBitmap ?: run {
            bounds.set(r)
            onBoundsSet?.let {
                it(bounds)
                onBoundsSet = null
            }
            return

        }

        // An old width of zero means first layout, so the bounds are taken as given and the matrix
        // is left untouched.
        if (_oldBounds.width() > 0) {
            val dx = _oldBounds.centerX() - r.centerX()
            val dy = _oldBounds.centerY() - r.centerY()
            val ksx = r.width() / _oldBounds.width()
            val ksy = r.height() / _oldBounds.height()
            // One uniform factor keeps the aspect: the height ratio when the width is unchanged,
            // else the width ratio. Old 100x100 centred at (50,50) to new 200x100 centred at
            // (100,50) gives dx -50, dy 0 and ks 2.
            val ks = if (_oldBounds.width() == r.width()) ksy else ksx
            // Caps the resulting zoom at scaleMAX: at a current scale of 3, the factor 2 drops to
            // 4/3.
            var ks1 = ks.coerceAtMost(scaleMAX / scale)

            bufMatrix.postTranslate(-dx, -dy)
            bufMatrix.postScale(ks1, ks1, r.centerX(), r.centerY())
            // The bitmap's own rectangle, mapped through the candidate matrix, gives its on-screen
            // size.
            tmpRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            bufMatrix.mapRect(tmpRect)
            // kss below 1 means the image no longer covers r on some axis. Mapped 150x300 inside
            // 200x100 gives 0.75, so the image is enlarged by 4/3 to 200x400.
            val kss = min(
                tmpRect.width() / r.width(),
                tmpRect.height() / r.height()
            )
            if (kss < 1f) {
                val kss1 = 1f / kss
                bufMatrix.postScale(kss1, kss1, r.centerX(), r.centerY())
            }
            matrix.set(bufMatrix)
            bounds.set(r)
        } else {
            bounds.set(r)
        }

        // Runs a deferred hook once, after the new matrix and bounds are in place.
        onBoundsSet?.let {
            it(bounds)
            onBoundsSet = null
        }

    }

    /**
     * Swaps ids with d, so two drawers can trade positions without either id being lost.
     */
    internal fun replaceIdWith(d: ImageNodeDrawer) {
        val tmp = d.id
        d.id = this.id
        this.id = tmp
    }

    override val nodeId: Int get() = id


    /**
     * Flips about the bounds centre in screen space, after the existing transform; two calls with
     * the same argument restore the original matrix.
     */
    fun mirror(horizontally: Boolean = true) {
        if (horizontally) {
            matrix.postScale(-1f, 1f, bounds.centerX(), bounds.centerY())
        } else {
            matrix.postScale(1f, -1f, bounds.centerX(), bounds.centerY())
        }
    }

    /**
     * Does nothing until both a bitmap and bounds of positive size exist.
     */
    fun tryCentrate() {
        val w = currentBitmap?.width ?: return
        val h = currentBitmap?.height ?: return
        if (bounds.width() <= 0 || bounds.height() <= 0) return
        centrate(w.toFloat(), h.toFloat())
    }

    /**
     * Same fit as centrate, but written into m for any bounds and leaving matrix untouched;
     * animateTo uses it to build its target.
     */
    private fun getCentratingParams(w: Float, h: Float, bounds: RectF, m: Matrix) {
        m.reset()
        bufRect.set(0f, 0f, w, h)
        // Takes the larger ratio so the image covers the bounds and the overflow is cropped:
        // 400x200 into 100x100 gives max(0.25, 0.5) = 0.5, a 200x100 image.
        val ks = (bounds.width() / bufRect.width()).coerceAtLeast(
            bounds.height() / bufRect.height()
        )
        // Moves the bitmap centre onto the bounds centre before scaling about that point, so the
        // centre stays put.
        m.postTranslate(
            -(bufRect.centerX() - bounds.centerX()),
            -(bufRect.centerY() - bounds.centerY())
        )
        m.postScale(ks, ks, bounds.centerX(), bounds.centerY())
    }

    /**
     * Discards any earlier pan, zoom, rotation or mirror, and fits the bitmap against the current
     * bounds.
     */
    private fun centrate(w: Float, h: Float) {
        matrix.reset()
        bufRect.set(0f, 0f, w, h)
        val ks = (bounds.width() / bufRect.width()).coerceAtLeast(
            bounds.height() / bufRect.height()
        )
        matrix.postTranslate(
            -(bufRect.centerX() - bounds.centerX()),
            -(bufRect.centerY() - bounds.centerY())
        )
        matrix.postScale(ks, ks, bounds.centerX(), bounds.centerY())
    }

    fun setImagePathWithCentrating(path: String) {
        // The hook must be set before currentImagePath, whose setter starts the load. If bounds
        // are not laid out yet, centring moves to the next setBounds with a positive size.
        onImageLoaded = { bmp ->
            if (bounds.width() > 0 && bounds.height() > 0) {
                centrate(bmp.width.toFloat(), bmp.height.toFloat())
            } else {
                onBoundsSet = {
                    centrate(bmp.width.toFloat(), bmp.height.toFloat())
                }
            }
        }
        // If path is empty or equals the current one, no load starts and the hook stays pending
        // until a later load completes.
        currentImagePath = path
    }
    private val bufRect = RectF()
    private val tmpRect = RectF()


    /**
     * Bypasses the loader, so currentImagePath and any pending onImageLoaded hook are left as they
     * are.
     */
    fun replaceBitmap(b: Bitmap) {
        currentBitmap = b
    }

    protected var currentBitmap: Bitmap? = null
        set(value) {
            field = value
            // Zeroing the receiver makes the next LUT draw bind the new image.
            lutPointReceiver.set(0f, 0f)
        }
    private var onBoundsSet: ((bounds: RectF) -> Unit)? = null
    private var onImageLoaded: ((bitmap: Bitmap) -> Unit)? = null

    private val beforeActiveMatrix = Matrix()
    private val beforeActiveBounds = RectF()

    /**
     * Loader callback that stores the bitmap, then runs and clears the one-shot load hook.
     */
    private val bitmapLoadCall: (bitmap: Bitmap) -> Unit = { b ->
        currentBitmap = b
        onImageLoaded?.let {
            it(b)
            onImageLoaded = null
        }
    }

    /**
     * Judged by the path only; a bitmap set through replaceBitmap, or one left from an earlier
     * path, does not count.
     */
    fun isEmpty(): Boolean {
        return currentImagePath.isNullOrEmpty()
    }

    var currentImagePath: String? = null
        set(value) {
            // Loads only non-empty paths that differ from the stored one; clearing the path does
            // not clear currentBitmap.
            if (!value.isNullOrEmpty() && value != field) {
                loader.load(value, { _ -> }, bitmapLoadCall)
            }
            field = value
        }

    var placeholderColor = -7829368
    var placeholderIconColor: Int? = null
    var placeholderIconSize: Float = 0f
    private val placeholderIconPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private var isSemiTransparent: Boolean = false
    private fun drawPlaceholder(canvas: Canvas) {
        // drawColor fills the whole canvas clip, not just bounds.
        canvas.drawColor(placeholderColor)
        placeholderIconColor?.let { color ->
            if (placeholderIconSize <= 0) return@let
            val cx = bounds.centerX()
            val cy = bounds.centerY()
            placeholderIconPaint.color = color
            // The icon is a plus sign made of two rounded bars. For size 48, s1 = 14 and s2 = 2,
            // giving a 28x4 bar and a 4x28 bar, and a corner radius of s2 rounds their ends fully.
            val s1 = (placeholderIconSize) * 14f / 24f / 2f
            val s2 = (placeholderIconSize) * 2f / 24f / 2f
            canvas.drawRoundRect(
                cx - s1,
                cy - s2,
                cx + s1,
                cy + s2,
                s2,
                s2,
                placeholderIconPaint
            )
            canvas.drawRoundRect(
                cx - s2,
                cy - s1,
                cx + s2,
                cy + s1,
                s2,
                s2,
                placeholderIconPaint
            )
        }
    }

    private var currentLutFilter: LutFilterData? = null

    /**
     * Получить ID текущего фильтра
     */
    override val currentFilterId: String get() {
        return currentLutFilter?.id ?: ""
    }

    /**
     * Получить текущий LUT фильтр
     */
    fun getCurrentLutFilter(): LutFilterData? = currentLutFilter

    /**
     * Null below Android 13 (API 33), where draw uses plain drawBitmap.
     */
    private val lutRuntimeShader: LutRuntimeShader? by lazy {
        return@lazy if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) LutRuntimeShader() else null
    }

    override var lutFilterIntensity: Float = 1f
        set(value) {
        // The stored value is clamped to 0..1, so 1.5 is kept as 1.
        field = value.coerceIn(0f, 1f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) lutRuntimeShader?.setIntensity(
            value
        )
    }

    /**
     * Установить LUT фильтр для изображения на полотне
     * @param filter LUT фильтр для применения
     * @param intensity Интенсивность эффекта фильтра (0..1)
     * @param context Контекст для загрузки текстуры фильтра
     */
    override fun setLutFilter(filter: LutFilterData?, intensity: Float, context: Context?) {
        // Filter and intensity are stored even when context is null; the shader then keeps its
        // previous LUT bitmap. A null filter makes draw use plain drawBitmap.
        currentLutFilter = filter
        lutFilterIntensity = intensity

        // Загружаем фильтр в шейдер
        if (filter != null && context != null) {
            val filterBitmap = filter.getFilterBitmap(context)
            lutRuntimeShader?.setLutBitmap(filterBitmap)
            // Resetting the receiver also makes the next shader draw bind the image again.
            lutPointReceiver.set(0f, 0f)
        }
    }


    /**
     * Returns a 2-second animator that has not been started. It needs a loaded bitmap, since the
     * !! calls throw otherwise, and it does not change bounds.
     */
    fun animateTo(newBounds: RectF): ValueAnimator {

        val dstUnscaledMatrix = Matrix()
        getCentratingParams(
            currentBitmap!!.width.toFloat(),
            currentBitmap!!.height.toFloat(),
            newBounds,
            dstUnscaledMatrix
        )

        // The start is copied, so each frame interpolates from a fixed start rather than from the
        // matrix being rewritten.
        val startMatrix = Matrix()
        startMatrix.set(matrix)

        Log.d(TAG, "animateTo START FROM: fdx: ${getDx(startMatrix)} fdy:${getDy(startMatrix)} fs:${getRealScale(startMatrix)} fr:${getRotationAngle(startMatrix)}")
        Log.d(TAG, "animateTo START TO: fdx: ${getDx(dstUnscaledMatrix)} fdy:${getDy(dstUnscaledMatrix)} fs:${getRealScale(dstUnscaledMatrix)} fr:${getRotationAngle(dstUnscaledMatrix)}")

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)

        valueAnimator.duration = 2000
        // Drawing is semi-transparent while the animator runs; ValueAnimator also calls
        // onAnimationEnd after a cancel, which clears the flag.
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isSemiTransparent = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isSemiTransparent = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

        })
        valueAnimator.addUpdateListener {
            val alpha = it.animatedValue as Float
            // Each frame rebuilds matrix from scratch as rotate, then uniform scale, then
            // translate, with each part moved linearly by alpha. At alpha 0.5, a scale going from
            // 1 to 2 is 1.5.
            matrix.reset()

            val dds = getRealScale(dstUnscaledMatrix) - getRealScale(startMatrix)
            val ns = getRealScale(startMatrix) + dds * alpha

            val dd = (getRotationAngle(dstUnscaledMatrix)) - getRotationAngle(startMatrix)
            val nd = getRotationAngle(startMatrix) + dd * alpha
            matrix.setRotate(nd)
            matrix.postScale(ns, ns)

            val dx = (getDx(dstUnscaledMatrix)) - (getDx(startMatrix))
            val dy = (getDy(dstUnscaledMatrix)) - (getDy(startMatrix))

            val nx = getDx(startMatrix) + dx * alpha
            val ny = getDy(startMatrix) + dy * alpha
            matrix.postTranslate(nx, ny)

            Log.d(TAG, "animateTo PROGRESS: fdx: ${getDx(matrix)} fdy:${getDy(matrix)} fs:${getRealScale(matrix)} fr:${getRotationAngle(matrix)}")

        }
        return valueAnimator
    }
    private var debugLayer: DebugLayer? = null
    private val lutPointReceiver = PointF()
    override fun draw(canvas: Canvas) {
        // Without a bitmap, only the placeholder is drawn.
        if (currentBitmap == null) drawPlaceholder(canvas)
        else {
            if (isSemiTransparent) {
                // The alpha on p applies only to the drawBitmap fallback below, not to the shader
                // paint.
                p.alpha = 123
            } else {
                p.alpha = 255
            }
            currentBitmap?.let { bitmap ->
                // Проверяем, нужно ли использовать шейдер для LUT фильтров
                val shouldUseShader = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        currentLutFilter != null && !currentLutFilter!!.isNoFilter() &&
                        lutRuntimeShader != null

                // The shader path fills bounds with shader.paint. Its early return skips both the
                // fallback and the trailing debug draw, so the debug layer is drawn inside this
                // branch.
                if (shouldUseShader) {
                    lutRuntimeShader?.let { shader ->
                        // Обновляем матрицу шейдера
                        shader.updateShaderMatrix(matrix)
                        shader.myShader.setFloatUniform("iResolution", bounds.width(), bounds.height())
                        shader.myShader.setFloatUniform("imageResolution", bitmap.width.toFloat(), bitmap.height.toFloat())
                        bounds.doWhenSizeChanged(lutPointReceiver) {
                            shader.setImageBitmap(bitmap)
                        }


                        // Рисуем изображение с примененным LUT фильтром
                        canvas.drawRect(bounds, shader.paint)

                        // Рисуем debug layer если есть
                        debugLayer?.draw(canvas)
                        return
                    }
                }

                // Fallback: обычная отрисовка изображения
                canvas.drawBitmap(bitmap, matrix, p)
            }
        }
        debugLayer?.draw(canvas)

    }

    override fun translate(dx: Float, dy: Float) {
        // Post-translates, so dx and dy are in screen pixels whatever the current zoom or
        // rotation.
        matrix.postTranslate(dx, dy)
    }

    override var scale: Float
        set(_scale) {
        // Clamps the target to 0.4..4, then scales by target over current about the bounds centre:
        // current 2 with a request of 5 becomes 4, a factor of 2.
        val scale = _scale.coerceAtMost(scaleMAX).coerceAtLeast(scaleMIN)
        val ks = scale / getRealScale(matrix)
        matrix.postScale(
            ks, ks, bounds.centerX(), bounds.centerY()
        )
    }
        get(): Float {
        return getRealScale(matrix)
    }

    private val scaleMAX = 4f
    private val scaleMIN = 0.4f


    /**
     * Сериализуемая модель ImageDrawer для сохранения состояния
     */
    data class ImageDrawerSerializable(
        @SerializedName("matrix") val matrix: FloatArray,
        @SerializedName("imgPath") val imgPath: String?,
        @SerializedName("id") val id: Int?,
        @SerializedName("filterId") val filterId: String? = null,
        @SerializedName("filterIntensity") val filterIntensity: Float = 1f
    )

    /**
     * Сериализовать ImageDrawer в структуру ImageDrawerSerializable
     */
    fun serialize(): ImageDrawerSerializable {
        /**
         * The nine matrix values are saved in getValues row-major order, with path, id, filter id
         * and intensity; placeholder settings and bounds are not saved.
         */
        val m = Matrix()
        m.set(matrix)
        val values = FloatArray(9)
        m.getValues(values)
        return ImageDrawerSerializable(
            values,
            currentImagePath,
            id,
            currentLutFilter?.id,
            lutFilterIntensity
        )
    }

    /**
     * Сериализовать ImageDrawer в модель для Gson
     */
    fun serializeToJson(): ImageDrawerJsonEntity {
        // Same content as serialize, packed into the Gson entity.
        val m = Matrix()
        m.set(matrix)
        val values = FloatArray(9)
        m.getValues(values)
        return ImageDrawerJsonEntity(
            values,
            currentImagePath,
            id,
            currentLutFilter?.id,
            lutFilterIntensity
        )
    }

    /**
     * Восстановить состояние ImageDrawer из сериализованной модели
     */
    fun restore(params: ImageDrawerSerializable) {
        // A missing id becomes 0. Setting the path starts a load only when it differs from the
        // current one.
        id = params.id ?: 0
        matrix.set(Matrix().apply { setValues(params.matrix) })
        currentImagePath = params.imgPath

        // Восстанавливаем фильтр если он указан
        params.filterId?.let { filterId ->
            RenderCore.filtersProvider?.getFilterById(filterId) { filter ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Below Android 13 the found filter is not applied, so currentLutFilter keeps
                    // its earlier value.
                    setLutFilter(filter, params.filterIntensity, RenderCore.appContext)
                }
            }
            // Intensity is applied here even if the lookup answers later or never; with no
            // filterId, the current filter is kept.
            lutFilterIntensity = params.filterIntensity
        }
    }

    /**
     * Восстановить состояние ImageDrawer из JSON модели
     */
    fun restore(params: ImageDrawerJsonEntity) {
        // Same steps as the restore for ImageDrawerSerializable, field for field.
        id = params.id ?: 0
        matrix.set(Matrix().apply { setValues(params.matrix) })
        currentImagePath = params.imgPath

        // Восстанавливаем фильтр если он указан
        params.filterId?.let { filterId ->
            RenderCore.filtersProvider?.getFilterById(filterId) { filter ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    setLutFilter(filter, params.filterIntensity, RenderCore.appContext)
                }
            }
            lutFilterIntensity = params.filterIntensity
        }
    }

    /**
     * Создать копию текущего ImageDrawer
     */
    fun copy(): ImageNodeDrawer {
        // The copy shares loader and id. Matrix, path and filter travel through serialize and
        // restore, which starts a new load of the same path, and the placeholder settings are
        // copied by hand. bounds stays empty until setBounds is called on the copy.
        return ImageNodeDrawer(loader, id).also {
            it.restore(this.serialize())
            it.placeholderColor = this.placeholderColor
            it.placeholderIconColor = this.placeholderIconColor
            it.placeholderIconSize = this.placeholderIconSize
        }
    }

    /**
     * Overlay with a red outline of bounds labelled with each corner's coordinates, plus a dot at
     * the bitmap centre drawn through matrix to show where the image centre lands.
     */
    inner class DebugLayer {
        val pColor = 0xffff0000.toInt()
        private val p = Paint().apply {
            color = pColor
            strokeWidth = 4f
            style = Paint.Style.STROKE
        }
        private val p2 = Paint().apply {
            color = pColor
            style = Paint.Style.FILL
        }
        private val textPaint = Paint().apply {
            color = 0xffffffff.toInt()
            textSize = 40f
        }

        fun draw(canvas: Canvas) {

            canvas.drawRect(bounds, p)
            run {
                val str = "(${bounds.left},${bounds.top})"
                val textWidth = textPaint.measureText(str)
                canvas.drawText(
                    str,
                    bounds.left + 20f,
                    bounds.top + 60f,
                    textPaint
                )
            }
            run {
                val str = "(${bounds.left},${bounds.bottom})"
                val textWidth = textPaint.measureText(str)
                canvas.drawText(
                    str,
                    bounds.left + 20f,
                    bounds.bottom - 20f,
                    textPaint
                )
            }
            // The right-side labels subtract the measured text width, so the text ends 20 px
            // inside the right edge.
            run {
                val str = "(${bounds.right},${bounds.top})"
                val textWidth = textPaint.measureText(str)
                canvas.drawText(
                    str,
                    bounds.right - textWidth - 20f,
                    bounds.top + 60f,
                    textPaint
                )
            }
            run {
                val str = "(${bounds.right},${bounds.bottom})"
                val textWidth = textPaint.measureText(str)
                canvas.drawText(
                    str,
                    bounds.right - textWidth - 20f,
                    bounds.bottom - 20f,
                    textPaint
                )
            }
            matrix.let { m ->
                val count = canvas.save()
                val matrix = m

                // concat puts the circle in bitmap coordinates; restoreToCount in finally returns
                // the canvas to its saved state even if drawing throws.
                canvas.concat(matrix)
                try {
                    canvas.drawCircle(
                        (currentBitmap?.width ?: 0) / 2f,
                        (currentBitmap?.height ?: 0) / 2f,
                        60f,
                        p2
                    )
                } finally {
                    canvas.restoreToCount(count)
                }
            }
        }

    }

    private val TAG = "CollageNodeDrawer"

}
