/*
 * Wraps one widget type and its values as a stage element that can be measured, drawn, hit-tested
 * and saved as JSON. The painter measures a layout lazily and caches it until the values change or
 * the shared typeface generation moves on. Every re-layout resizes the rect around its old center.
 * Drawing, part hit-testing and highlight outlines all work in coordinates local to the rect's
 * top-left corner, and createFrom rebuilds an element from the entity that getJsonEntity writes.
 */
package com.garlero.engine.scene.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF

import androidx.core.graphics.withTranslation

import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageShadowableElement
import com.garlero.engine.scene.serialization.BasicStageElementJsonEntity
import com.garlero.engine.scene.serialization.StageJsonSerializableEntity
import com.garlero.engine.scene.serialization.WidgetStageElementJsonEntity
import com.garlero.engine.scene.serialization.toEntity
import com.garlero.engine.scene.serialization.toValue
import com.garlero.engine.scene.text.shadow.ShadowConfig
import com.garlero.engine.scene.text.shadow.getSerializableEntity

/**
 * Editor element wrapping a single widget: rendered via a [WidgetPainter], serialized via the
 * JSON element contract, and scaled against the stage per [WidgetType.stageWidthFraction],
 * capped at [MAX_STAGE_FRACTION].
 *
 * Drawing goes through [WidgetRegistry] + its [WidgetPainter].
 */
class WidgetStageElement(
    val type: WidgetType,
    params: Map<String, WidgetValue>,
    x: Float = 0f,
    y: Float = 0f,
) : BasicStageElement(x, y), StageJsonSerializableEntity, StageShadowableElement {

    /** The resolved [WidgetSpec] for [type]. */
    val spec: WidgetSpec = WidgetRegistry.spec(type)

    private val painter: WidgetPainter = WidgetRegistry.painter(type)

    /**
     * Values are kept only after spec.resolve, and every setter resolves the whole map again.
     */
    private var valueMap: Map<String, WidgetValue> = spec.resolve(params)
    val values: Map<String, WidgetValue> get() = valueMap

    /** Part keys to outline in the editor; editor-only, never serialized. */
    var highlightedParts: Set<String> = emptySet()
        set(value) {
            field = value
            refreshDrawingCallback?.invoke()
        }

    fun setValues(values: Map<String, WidgetValue>) {
        valueMap = spec.resolve(values)
        // drop the stale layout; re-measure right away if one existed
        val wasLaidOut = layout != null
        layout = null
        // partAt reads the cached layout without measuring, so measuring again at once keeps part
        // hit-testing working after an edit.
        if (wasLaidOut) ensureLayout()
        refreshDrawingCallback?.invoke()
    }

    /**
     * Merges one entry into the current values, which replaces any earlier value for the same id,
     * then runs the full setValues path.
     */
    fun setValue(id: String, value: WidgetValue) = setValues(values + (id to value))

    /** Stage-fit: base size from [stageWidth] per [WidgetType.stageWidthFraction], capped at [MAX_STAGE_FRACTION]. */
    fun fitToStageWidth(stageWidth: Float) {
        // Measuring first makes this the card's unscaled layout width.
        val cardWidth = ensureLayout().width
        // Skipping here keeps stageScale from dividing by zero or fitting to a stage with no
        // width.
        if (stageWidth <= 0f || cardWidth <= 0f) return
        scale = stageScale(stageWidth, cardWidth, type.stageWidthFraction)
    }

    private var layout: WidgetLayout? = null
    private var layoutGeneration = 0

    private fun ensureLayout(): WidgetLayout {
        val generation = WidgetTypefaces.generation
        // A cached layout is reused only if no typeface was installed since it was measured.
        val current = layout?.takeIf { layoutGeneration == generation }
        if (current != null) return current
        val fresh = painter.measure(type, valueMap)
        // keep the element's center fixed across re-layouts
        val cx = rect.centerX()
        val cy = rect.centerY()
        // For example, a center of (100, 50) and a 80×40 layout give a rect of (60, 30, 140, 70).
        rect.set(cx - fresh.width / 2f, cy - fresh.height / 2f, cx + fresh.width / 2f, cy + fresh.height / 2f)
        layout = fresh
        layoutGeneration = generation
        return fresh
    }

    override fun getBounds(r: RectF) {
        ensureLayout()
        r.set(rect)
    }

    /**
     * The transparent fill means the outline itself paints nothing visible. Its shadow layer is
     * set in the shadowConfig setter.
     */
    private val shadePaint: Paint by lazy {
        Paint().apply { color = Color.TRANSPARENT; style = Paint.Style.FILL; isAntiAlias = true; isDither = true }
    }

    private val highlightPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dpx(HIGHLIGHT_STROKE_DP)
            color = HIGHLIGHT_COLOR
            pathEffect = DashPathEffect(floatArrayOf(dpx(HIGHLIGHT_DASH_DP), dpx(HIGHLIGHT_GAP_DP)), 0f)
        }
    }
    /**
     * Reused for every highlighted part on each draw.
     */
    private val highlightRect = RectF()

    override var shadowConfig: ShadowConfig? = null
        set(value) {
            field = value
            // A null config clears the shadow layer, so the shadow path is skipped in drawSimple
            // as well.
            if (value != null) shadePaint.setShadowLayer(value.radius, value.dx, value.dy, value.color)
            else shadePaint.clearShadowLayer()
            refreshDrawingCallback?.invoke()
        }

    override fun drawSimple(canvas: Canvas, time: Long) {
        val l = ensureLayout()
        canvas.withTranslation(rect.left, rect.top) {
            // The drop shadow is cast by the layout's outline path.
            if (shadowConfig != null) drawPath(l.outline, shadePaint)
            // The painter draws after the shadow, so the card sits over its shadow. The highlights
            // draw last, on top.
            painter.draw(this, type, l, valueMap)
            // Editor-only dashed outline around highlighted parts, never serialized.
            highlightedParts.forEach { part ->
                l.parts[part]?.let { b ->
                    highlightRect.set(b)
                    // Negative insets grow each part's box outward by 3 dp on every side.
                    highlightRect.inset(-dpx(HIGHLIGHT_INSET_DP), -dpx(HIGHLIGHT_INSET_DP))
                    drawRoundRect(highlightRect, dpx(HIGHLIGHT_RADIUS_DP), dpx(HIGHLIGHT_RADIUS_DP), highlightPaint)
                }
            }
        }
    }

    /**
     * The hash changes when the values, highlights, shadow or typeface generation change, because
     * every draw input is folded in.
     */
    override fun countDrawHashCode(time: Long): Int =
        super.countDrawHashCode(time) + valueMap.hashCode() * 31 +
            highlightedParts.hashCode() * 31 + (shadowConfig?.hashCode() ?: 0) * 31 +
            WidgetTypefaces.generation * 31

    /** Which [WidgetLayout.parts] entry lies under a STAGE point; null = card body or outside. */
    fun partAt(stageX: Float, stageY: Float): String? {
        // Before the first layout nothing can be hit, so this returns null.
        val l = layout ?: return null
        val p = getRealPoint(stageX, stageY)
        val localX = p.x - rect.left
        val localY = p.y - rect.top
        // Part boxes are in rect-local coordinates. If boxes overlap, the first entry in map order
        // wins.
        return l.parts.entries.firstOrNull { (_, box) -> box.contains(localX, localY) }?.key
    }

    override fun singleTap(x: Float, y: Float): Boolean {
        // A miss returns false, so the tap is not consumed.
        val part = partAt(x, y) ?: return false
        eventListener?.onWidgetPartTapped(this, part)
        return true
    }

    /**
     * The constructor only sets the position, so the full rect is copied afterward to keep the
     * measured size.
     */
    fun copy(): WidgetStageElement = WidgetStageElement(type, valueMap, rect.left, rect.top).also {
        it.rect.set(rect)
        copyBaseParametersTo(it)
        it.shadowConfig = shadowConfig
    }

    /**
     * Editor-only highlightedParts are not written.
     */
    override fun getJsonEntity(): BasicStageElementJsonEntity = WidgetStageElementJsonEntity().apply {
        getBasicSerializableToEntity(this)
        widgetType = type.id
        values = valueMap.mapValues { (_, value) -> value.toEntity() }
        shadowConfig = this@WidgetStageElement.shadowConfig?.getSerializableEntity()
    }

    companion object {
        /** Cap for stage auto-fit, as a fraction of the stage width. */
        const val MAX_STAGE_FRACTION = 0.9f

        // Editor highlight outline: dashed blue stroke, never serialized.
        private const val HIGHLIGHT_COLOR = 0xFF3D8BFF.toInt()
        private const val HIGHLIGHT_STROKE_DP = 1.5f
        private const val HIGHLIGHT_DASH_DP = 6f
        private const val HIGHLIGHT_GAP_DP = 4f
        private const val HIGHLIGHT_RADIUS_DP = 6f
        private const val HIGHLIGHT_INSET_DP = 3f

        /** Stage scale for a card: [fraction] of the stage width (or 1 without one), capped at [MAX_STAGE_FRACTION]. */
        fun stageScale(stageWidth: Float, cardWidth: Float, fraction: Float?): Float =
            minOf(
                fraction?.let { it * stageWidth / cardWidth } ?: 1f,
                MAX_STAGE_FRACTION * stageWidth / cardWidth,
            )

        fun createFrom(data: WidgetStageElementJsonEntity): WidgetStageElement {
            val type = WidgetType.fromId(data.widgetType)
            // Entries whose entity cannot be turned into a value are dropped, and the constructor
            // then resolves the rest through the spec.
            val values = data.values.mapNotNull { (key, entity) ->
                entity.toValue()?.let { key to it }
            }.toMap()
            val element = WidgetStageElement(type, values, data.rect.left, data.rect.top)
            // Base parameters are restored before the shadow is set.
            element.restoreFromSerializableEntity(data)
            data.shadowConfig?.let { element.shadowConfig = ShadowConfig.fromSerializableEntity(it) }
            return element
        }
    }
}
