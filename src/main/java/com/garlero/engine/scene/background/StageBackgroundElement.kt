/*
 * Draws a stage background from a drawable, with a blurred copy behind it that can be recolored by
 * a LUT runtime shader and overlaid with a semi-transparent effect bitmap. Construction and each
 * viewport or drawable change rebuild the blurred copy, recompute the main drawable's bounds and
 * fitted transform, and drop cached LUT rasters. Filter and effect changes go through setLutFilter
 * and setEffect, are republished as a BackgroundLook on a StateFlow and are folded into the draw
 * hash. Filter and effect bitmaps arrive through provider callbacks, and stored request ids let
 * late answers be discarded.
 */
package com.garlero.engine.scene.background

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import androidx.core.graphics.createBitmap
import androidx.core.graphics.withSave
import com.google.android.renderscript.Toolkit
import com.garlero.engine.RenderCore
import com.garlero.engine.filters.LutFilterData
import com.garlero.engine.filters.LutRuntimeShader
import com.garlero.engine.geometry.centerCropOnto
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.LutFilterableElement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.StageBackgroundElementJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Longest side, in pixels, of the raster made from a non-bitmap source for LUT filtering; smaller
 * sources keep their size.
 */
private const val LUT_SOURCE_MAX_SIDE = 512

class StageBackgroundElement(
    w: Float,
    h: Float,
    private var drawable: Drawable
) : BasicStageElement(0f, 0f), StageJsonSerializableEntity, LutFilterableElement {

    /**
     * Visible canvas area anchored at the origin; fitting, blur sizing, effect cropping and the
     * wide/narrow check all read it.
     */
    private val viewport: RectF = RectF()

    override val minPointerCount: Int = 2

    /**
     * A blurred, downscaled copy when the source is a BitmapDrawable, otherwise the same drawable
     * object; drawn by drawBack.
     */
    private var blurDrawable: Drawable? = null

    /**
     * Scratch rectangle reused by createBackDrawable to size blurDrawable.
     */
    private val r: RectF = RectF()
    /**
     * When true, drawSimple skips the main drawable; drawBack is unaffected.
     */
    var dontDrawMainBack = false

    private val TAG = "StageBackgroundElement"

    /* LUT-FILTER CONFIGURATION */

    private val mainLutShader: LutRuntimeShader? by lazy { createLutShader() }
    /**
     * Each draw path has its own shader and size receiver; both shaders are created lazily and are
     * null below API 33.
     */
    private val backLutShader: LutRuntimeShader? by lazy { createLutShader() }
    /**
     * Handed to the shader on every draw and zeroed by invalidateLutSources whenever the source
     * rasters change.
     */
    private val mainLutSizeReceiver = PointF()
    private val backLutSizeReceiver = PointF()
    /**
     * Reused on every draw so drawFiltered allocates no geometry objects.
     */
    private val lutMatrix = Matrix()
    private val lutSourceRect = RectF()
    private val lutDestRect = RectF()

    /** Observable snapshot of the current look (filter + effect). */
    private val _look = MutableStateFlow(BackgroundLook())
    fun getLook(): StateFlow<BackgroundLook> = _look.asStateFlow()
    var currentLutFilter: LutFilterData? = null
        private set(value) {
            field = value
            publishLook()
        }
    /**
     * Id of the latest requested filter, recorded before its data resolves; restoreLook's callback
     * compares against it to drop stale results. Empty means no filter was requested.
     */
    private var desiredFilterId: String = ""

    override val currentFilterId: String get() = currentLutFilter?.id ?: ""

    private fun publishLook() {
        _look.value = BackgroundLook(
            filterId = currentFilterId,
            filterIntensity = lutFilterIntensity,
            effectId = effectId,
            effectIntensity = effectIntensity
        )
    }

    override var lutFilterIntensity: Float = 1f
        set(value) {
        // Clamped to 0..1, so 1.4 becomes 1. The shaders receive the value only on API 33+ while a
        // filter is set.
        field = value.coerceIn(0f, 1f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && currentLutFilter != null) {
            mainLutShader?.setIntensity(lutFilterIntensity)
            backLutShader?.setIntensity(lutFilterIntensity)
        }
        publishLook()
    }

    override fun setLutFilter(filter: LutFilterData?, intensity: Float, context: Context?) {
        // Remember the request by id (even if the bitmap has not been resolved yet) so that
        // async callers can tell if they became stale.
        desiredFilterId = filter?.id.orEmpty()
        // Assigned before the intensity so that the intensity setter, seeing a non-null filter,
        // forwards the value to both shaders.
        currentLutFilter = filter
        lutFilterIntensity = intensity

        // For null or no-filter values the shaders are left untouched and drawFiltered falls back
        // to plain drawing; with a null context the filter is recorded but neither shader receives
        // its bitmap.
        if (filter == null || filter.isNoFilter() || context == null) return

        val bitmap = filter.getFilterBitmap(context)
        mainLutShader?.setLutBitmap(bitmap)
        backLutShader?.setLutBitmap(bitmap)
    }

    // Уменьшенный растр не-битмапового источника, кешируется для LUT-шейдера.
    private var lutSourceBitmap: Bitmap? = null

    private fun invalidateLutSources() {
        lutSourceBitmap = null
        mainLutSizeReceiver.set(0f, 0f)
        backLutSizeReceiver.set(0f, 0f)
    }

    /**
     * Returns the pixels the LUT shader reads: a BitmapDrawable's own bitmap, otherwise a
     * downscaled raster of the drawable, cached until invalidateLutSources.
     */
    private fun lutSourceFor(source: Drawable): Bitmap? {
        (source as? BitmapDrawable)?.bitmap?.let { return it }
        // The cached raster is returned for any non-bitmap source, without checking which drawable
        // produced it.
        lutSourceBitmap?.let { return it }

        val drawableBounds = source.bounds
        if (drawableBounds.isEmpty) return null

        // Bounds of 2048x1024 give scale 0.25 and a 512x256 raster; 300x200 bounds cap the scale
        // at 1 and stay 300x200.
        val scale = (LUT_SOURCE_MAX_SIDE.toFloat() / max(drawableBounds.width(), drawableBounds.height())).coerceAtMost(1f)
        val width = (drawableBounds.width() * scale).roundToInt().coerceAtLeast(1)
        val height = (drawableBounds.height() * scale).roundToInt().coerceAtLeast(1)
        val bitmap = createBitmap(width, height)
        val sourceCanvas = Canvas(bitmap)
        sourceCanvas.scale(width.toFloat() / drawableBounds.width(), height.toFloat() / drawableBounds.height())
        // The translation applies to drawing before the scale, moving the bounds' top-left to the
        // origin and then shrinking.
        sourceCanvas.translate(-drawableBounds.left.toFloat(), -drawableBounds.top.toFloat())
        source.draw(sourceCanvas)
        lutSourceBitmap = bitmap
        return bitmap
    }

    /**
     * Returns false whenever it drew nothing, so callers can draw the source unfiltered instead.
     */
    private fun drawFiltered(
        canvas: Canvas,
        source: Drawable,
        shader: LutRuntimeShader?,
        sizeReceiver: PointF
    ): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        if (shader == null) return false
        val currentLutFilter = this.currentLutFilter
        if (currentLutFilter == null) return false
        if (currentLutFilter.isNoFilter()) return false
        val drawableBounds = source.bounds
        if (drawableBounds.isEmpty) return false
        val bitmap = lutSourceFor(source) ?: return false

        // Проецируем пиксели источника в прямоугольник фона.
        lutDestRect.set(drawableBounds)
        lutSourceRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // FILL stretches the raster back over the drawable's bounds, for example a 512x256 raster
        // onto 2048x1024 bounds scales by 4 on each axis.
        lutMatrix.setRectToRect(lutSourceRect, lutDestRect, Matrix.ScaleToFit.FILL)

        canvas.withSave {
            clipRect(lutDestRect)
            shader.drawBitmap(bitmap, lutMatrix, this, lutDestRect, sizeReceiver)
        }
        return true
    }

    /* BACKGROUND EFFECT OVERLAY */

    private val effectPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val effectMatrix = Matrix()
    private val effectSourceRect = RectF()
    private val effectDestRect = RectF()

    /**
     * Volatile because the provider callback in setEffect writes it and drawing reads it.
     */
    @Volatile private var effectBitmap: Bitmap? = null
    // Идентификатор запрошенного эффекта. volatile – его читает асинхронный коллбек провайдера
    // эффектов; совпадение проверяется, чтобы асинхронно приехавший битмап не применился после
    // смены эффекта.
    @Volatile var effectId: String = ""
        private set(value) {
            field = value
            publishLook()
        }
    var effectIntensity: Float = 1f
        set(value) {
            field = value.coerceIn(0f, 1f)
            publishLook()
        }

    /**
     * A square viewport counts as wide; the flag goes to the effects provider with each request.
     */
    private fun isWideViewport(): Boolean = viewport.width() >= viewport.height()

    fun setEffect(id: String, intensity: Float = effectIntensity) {
        effectIntensity = intensity
        // The id is stored before the request so the callback's comparison sees the new value.
        effectId = id
        if (id.isEmpty()) {
            effectBitmap = null
            return
        }
        val requestedId = id
        // Without a registered provider no request is made.
        RenderCore.effectsProvider?.getEffectBitmapById(id, isWideViewport()) { bitmap ->
            // Игнорируем устаревший ответ, если юзер успел поменять/снять эффект.
            if (effectId == requestedId) {
                effectBitmap = bitmap
            }
        }
    }

    /**
     * Called separately from drawSimple and drawBack; skipped when hidden, at zero intensity or
     * for a recycled bitmap.
     */
    fun drawEffectOverlay(canvas: Canvas) {
        val bitmap = effectBitmap ?: return
        if (hidden || effectIntensity <= 0f || bitmap.isRecycled) return

        // Intensity 0.5 gives 127.5, rounded to alpha 128.
        effectPaint.alpha = (effectIntensity * 255f).roundToInt().coerceIn(0, 255)

        effectSourceRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        effectDestRect.set(effectSourceRect)
        effectDestRect.centerCropOnto(viewport, effectMatrix)

        // setRectToRect replaces whatever centerCropOnto left in effectMatrix, mapping the whole
        // bitmap onto the adjusted destination rect.
        effectMatrix.setRectToRect(effectSourceRect, effectDestRect, Matrix.ScaleToFit.FILL)
        canvas.withSave {
            clipRect(viewport)
            drawBitmap(bitmap, effectMatrix, effectPaint)
        }
    }

    /* INIT */

    init {
        // The viewport must be set before createBackDrawable and calculateDrawableBounds, which
        // both read it.
        viewport.set(0f, 0f, w, h)
        Log.d(TAG, "set rect: w: ${w} h: ${h}  ${drawable.intrinsicWidth} x ${drawable.intrinsicHeight}")
        // Later replaced by calculateDrawableBounds with the drawable's intrinsic size when it has
        // one.
        rect.set(0f, 0f, w, h)
        Log.d("bbb", "init: vp: $viewport rect: $rect w - ${drawable.intrinsicWidth}")

        this.drawable = drawable
        createBackDrawable(drawable)
        calculateDrawableBounds()
    }

    fun setNewViewPort(w: Float, h: Float) {
        // Captured before the viewport changes so an orientation flip can be detected.
        val wasWide = isWideViewport()
        viewport.set(0f, 0f, w, h)
        rect.set(0f, 0f, w, h)
        // calculateDrawableBounds appends to matrix with post operations, so reset runs first.
        reset()
        createBackDrawable(drawable)
        calculateDrawableBounds()
        // The LUT raster and size receivers depend on the old bounds, so they are dropped after
        // the new ones are set.
        invalidateLutSources()
        // Перезапрашиваем эффект только если ориентация холста поменялась (горизонт<->вертикаль) –
        // провайдер отдаёт битмап под wide/narrow.
        if (effectId.isNotEmpty() && wasWide != isWideViewport()) {
            setEffect(effectId)
        }
    }

    private fun createBackDrawable(drawable: Drawable?) {
        when (drawable) {
            is BitmapDrawable -> {
                Log.d(TAG, "createBackDrawable: ${drawable.intrinsicWidth} x ${drawable.intrinsicHeight} ")
                // Fits the bitmap inside 200x200: a 1000x800 bitmap gives scale 1/max(5, 4) = 0.2
                // and a 200x160 copy.
                var scale = 1 / (drawable.bitmap.width / 200f).coerceAtLeast(drawable.bitmap.height / 200f)
                val w = (drawable.bitmap.width * scale).toInt()
                val h = (drawable.bitmap.height * scale).toInt()
                val bitmap = Bitmap.createScaledBitmap(drawable.bitmap, w, h, true)
                val immutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
                //recycle scaled bitmap after copy
                if (bitmap !== drawable.bitmap) bitmap.recycle()
                val blurBitmap = Toolkit.blur(immutableBitmap, 25)
                immutableBitmap.recycle()
                blurDrawable = BitmapDrawable(null, blurBitmap)
            }

            else -> {
                blurDrawable = drawable
            }
        }

        // The blurred copy's bounds come from its intrinsic size passed through centerCropOnto
        // with a viewport-sized rect.
        blurDrawable?.apply {
            val vp = RectF(0f, 0f, viewport.width(), viewport.height())
            r.set(0f, 0f, intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
            r.centerCropOnto(vp)
            bounds = Rect().also { r.roundOut(it) }
        }
    }

    private fun calculateDrawableBounds() {
        // Drawables without an intrinsic size are given the viewport as their bounds.
        if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            val fitRect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
            drawable.bounds = Rect().also { fitRect.roundOut(it) }
            rect.set(fitRect)
        } else {
            drawable.bounds = Rect().also { viewport.roundOut(it) }
            rect.set(viewport)
        }
        // A 1080x1920 viewport and a 1000x800 rect give max(1.08, 2.4) * 1.05 = 2.52.
        val fitScale = (viewport.width() / rect.width()).coerceAtLeast(viewport.height() / rect.height()) * 1.05f
        isTransformLocked = true
        scale = fitScale
        // The centers are aligned first, then the scale is applied about the viewport center, so
        // the drawable stays centered.
        matrix.postTranslate(viewport.centerX() - rect.centerX(), viewport.centerY() - rect.centerY())
        matrix.postScale(fitScale, fitScale, viewport.centerX(), viewport.centerY())
        isTransformLocked = false
    }

    /**
     * Same rebuild sequence as setNewViewPort, with the viewport kept.
     */
    fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
        reset()
        createBackDrawable(drawable)
        calculateDrawableBounds()
        invalidateLutSources()
    }

    /* LUT RUNTIME SHADER */

    private fun createLutShader(): LutRuntimeShader? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LutRuntimeShader()
        } else {
            null
        }
    }

    /* DRAW */

    override fun drawSimple(c: Canvas, time: Long) {
        // Only BitmapDrawables are drawn as the main layer; other drawables appear only through
        // drawBack.
        when (drawable) {
            is BitmapDrawable -> {
                // When dontDrawMainBack is true, drawFiltered is not attempted at all.
                if (!dontDrawMainBack && !drawFiltered(c, drawable, mainLutShader, mainLutSizeReceiver)) {
                    drawable.draw(c)
                }
            }

            else -> {
                //draw nothing
            }
        }
    }

    /**
     * Draws the blurred layer, filtered through its own shader and size receiver when possible.
     */
    fun drawBack(c: Canvas) {
        blurDrawable?.let { drawable ->
            if (!drawFiltered(c, drawable, backLutShader, backLutSizeReceiver)) {
                drawable.draw(c)
            }
        }
    }

    override fun supportDecoration(): Boolean {
        return false
    }

    override fun supportLayerChange(): Boolean {
        return false
    }

    override fun decorate(c: Canvas, drawFun: (Canvas) -> Unit) {
        //nothing
    }

    override fun countDrawHashCode(time: Long): Int {
        // Adds the filter id, filter intensity, effect id and effect intensity, so changing any of
        // them changes the hash.
        return super.countDrawHashCode(time) + 31 * currentFilterId.hashCode() + 31 * lutFilterIntensity.hashCode() + 31 * effectId.hashCode() + 31 * effectIntensity.hashCode()
    }

    private fun persistableFilterId(): String? {
        // A no-filter selection is saved as null, just like no filter.
        return currentLutFilter?.takeUnless { it.isNoFilter() }?.id
    }

    /**
     * Writes the same look fields as getJsonEntity.
     */
    fun getSerializable(): StageBackgroundElementSerializable {
        return StageBackgroundElementSerializable(
            basic = getBasicSerializable(),
            filterId = persistableFilterId(),
            filterIntensity = lutFilterIntensity,
            effectId = effectId,
            effectIntensity = effectIntensity
        )
    }

    override fun getJsonEntity(): BasicStageElementJsonEntity {
        return StageBackgroundElementJsonEntity().also {
            getBasicSerializableToEntity(it)
            it.filterId = persistableFilterId()
            it.filterIntensity = lutFilterIntensity
            it.effectId = effectId
            it.effectIntensity = effectIntensity
        }
    }

    /**
     * Restores the element geometry and look. The look (`currentLutFilter`/`effectId`) is fully
     * managed by the element itself, so it is rebuilt from the saved ids (filter and effect
     * bitmaps are resolved asynchronously and applied on their own once ready).
     */
    fun restore(data: StageBackgroundElementSerializable) {
        val basicEl = data.basic
        Log.d("bbb", "restore: vp: $viewport rect: $rect w - ${drawable.intrinsicWidth}")
        // reset runs before the saved basic state is applied.
        reset()
        restore(basicEl)
        restoreLook(data.filterId, data.filterIntensity, data.effectId, data.effectIntensity)
    }

    /** Entity-based restore – see [restore]. */
    fun restoreFromEntity(data: StageBackgroundElementJsonEntity) {
        // Unlike restore, this path does not call reset here.
        restoreFromSerializableEntity(data)
        restoreLook(data.filterId, data.filterIntensity, data.effectId, data.effectIntensity)
    }

    private fun restoreLook(savedFilterId: String?, savedFilterIntensity: Float, savedEffectId: String?, savedEffectIntensity: Float) {
        if (!savedFilterId.isNullOrEmpty()) {
            // Set before the filter arrives; the shaders receive it now only if a filter is
            // already current.
            lutFilterIntensity = savedFilterIntensity
            desiredFilterId = savedFilterId
            // The callback may run after further user changes, hence the id comparison inside it.
            RenderCore.filtersProvider?.getFilterById(savedFilterId) { data ->
                // Skip applying a stale bitmap if the user already picked a different filter.
                if (desiredFilterId == savedFilterId && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The saved intensity is passed again, so it replaces any value set since the
                    // request.
                    setLutFilter(data, savedFilterIntensity, RenderCore.appContext)
                }
            }
        }
        if (!savedEffectId.isNullOrEmpty()) {
            // Requests the effect bitmap again; its own callback handles staleness.
            setEffect(savedEffectId, savedEffectIntensity)
        }
    }
}
