/*
 * Measures and paints pill-shaped widgets: a rounded body holding one text layout, an optional
 * vector icon, and for tags or message bubbles a tail. measure turns the widget type and values
 * into a WidgetLayout with the overall size, named hit rectangles, the StaticLayout for the text
 * and the outline path to fill. draw reuses that layout: it fills the outline, then places the
 * icon and the text relative to the stored text rectangle. Both passes choose the paint through
 * textPaintFor and the icon through icon, so draw expects a layout measured from the same type and
 * values. The paints, parsed icon paths, matrix and scratch path are lazily built singletons
 * shared by every call, so calls should not overlap.
 */
package com.garlero.engine.scene.widget.painters

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.graphics.withTranslation

import com.garlero.engine.scene.widget.WidgetFont
import com.garlero.engine.scene.widget.WidgetIcons
import com.garlero.engine.scene.widget.WidgetLayout
import com.garlero.engine.scene.widget.WidgetPainter
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetTypefaces
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.engine.scene.widget.choice
import com.garlero.engine.scene.widget.color
import com.garlero.engine.scene.widget.text
import com.garlero.engine.scene.widget.dpx
import com.garlero.engine.scene.widget.foregroundFor
import com.garlero.engine.scene.widget.translucentForegroundFor

import java.util.Locale

import kotlin.math.ceil
import kotlin.math.max

/**
 * One painter for all the pill-shaped widgets. The family supports different tail arrangements and content alignment.
 */
internal object PillPainter : WidgetPainter {
    /**
     * Spacing constants are in dp and pass through dpx where they are used.
     */
    private const val PAD_H_DP = 16f

    private const val PAD_V_DP = 11f

    /**
     * A message bubble uses this smaller right padding in place of PAD_H_DP.
     */
    private const val BUBBLE_PAD_RIGHT_DP = 14f

    private const val ICON_DP = 20f

    private const val ICON_GAP_DP = 8f

    /**
     * Width of the bubble tail's hit rectangle, measured inward from the tail side.
     */
    private const val BUBBLE_TAIL_HIT_DP = 24f

    /**
     * Side of the square hit area that tagTailHit centers on the body edge under a tag tail.
     */
    private const val TAG_TAIL_HIT_DP = 24f

    /**
     * A tag tail triangle reaches this far beyond the body edge, and its base spans twice this
     * along the edge.
     */
    private const val TAG_TAIL_DP = 8f

    private const val TAG_RADIUS_DP = 8f

    private const val PILL_RADIUS_DP = 12f

    /**
     * Body width used for SEARCH, whose text is capped so that it fits inside this width.
     */
    private const val SEARCH_WIDTH_DP = 372f

    private const val TEXT_SIZE_DP = 17f

    /**
     * Cap on the text width for types without a fixed width; longer text wraps onto further lines.
     */
    private const val MAX_TEXT_WIDTH_DP = 240f

    /**
     * Default paint, used when fontFor returns null, as it does for SEARCH and any type it does
     * not list.
     */
    private val textPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = dpx(TEXT_SIZE_DP)
            typeface = WidgetTypefaces.medium
        }
    }

    private val fillPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    private val iconPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * Each icon's path data is parsed once, and drawIcon treats it as drawn in a 24-unit square.
     */
    private val iconPaths by lazy { Icon.entries.associateWith { WidgetIcons.path(it.pathData) } }

    /**
     * Scratch matrix and path reused by every drawIcon call rather than allocated per frame.
     */
    private val iconMatrix by lazy { Matrix() }

    private val scaledIcon by lazy { Path() }

    internal fun fontFor(
        type: WidgetType,
        values: Map<String, WidgetValue>,
    ): WidgetFont? =
        when (type) {
            // LOCATION uses its uppercase font only when the "case" choice is "uppercase", and
            // otherwise uses the message font.
            WidgetType.LOCATION -> if (choice(values, "case") == "uppercase") WidgetFont.LOCATION_UPPERCASE else WidgetFont.MESSAGE
            WidgetType.HASHTAG, WidgetType.MENTION, WidgetType.TAG, WidgetType.MESSAGE_BUBBLE -> WidgetFont.MESSAGE
            else -> null
        }

    /**
     * A single paint whose typeface is replaced on each textPaintFor call, so the typeface and
     * color set last apply to every holder of this instance.
     */
    private val catalogueTextPaint by lazy { TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = dpx(TEXT_SIZE_DP) } }

    private fun textPaintFor(
        type: WidgetType,
        values: Map<String, WidgetValue>,
    ): TextPaint {
        val font = fontFor(type, values) ?: return textPaint
        return catalogueTextPaint.apply { typeface = WidgetTypefaces.get(font) }
    }

    private fun displayText(
        type: WidgetType,
        values: Map<String, WidgetValue>,
    ): String {
        val text = text(values, "text")
        // Locale.ROOT keeps uppercasing independent of the device locale, so the text measure lays
        // out matches the text draw paints.
        return if (type == WidgetType.LOCATION && choice(values, "case") == "uppercase") text.uppercase(Locale.ROOT) else text
    }

    override fun measure(
        type: WidgetType,
        values: Map<String, WidgetValue>,
    ): WidgetLayout {
        val text = displayText(type, values)
        val paint = textPaintFor(type, values)
        // Types with an icon reserve the icon plus the gap, 20 + 8 = 28 dp, beside the text.
        val iconWidth = if (icon(type) != null) dpx(ICON_DP) + dpx(ICON_GAP_DP) else 0f
        val bubble = type == WidgetType.MESSAGE_BUBBLE
        // The bubble tail sits on the left unless the "tail" choice is exactly "right", so a
        // missing choice gives a left tail.
        val tailLeft = bubble && choice(values, "tail") != "right"
        val padL = dpx(PAD_H_DP)
        val padR = dpx(if (bubble) BUBBLE_PAD_RIGHT_DP else PAD_H_DP)
        // Bubble tail width, minimum bubble width and minimum bubble height follow the bubble outline geometry
        val tailW = if (bubble) dpx(8.348999f) else 0f
        val fixedWidth = fixedBodyWidth(type)
        // For SEARCH the text width is what remains inside the fixed body, 372 − (16 + 28 + 16) =
        // 312 dp; other types get 240 dp.
        val maxTextWidth = (if (fixedWidth != null) fixedWidth - (padL + iconWidth + padR) else dpx(MAX_TEXT_WIDTH_DP)).toInt()
        // The single-line width is rounded up and clamped to at least 1 and at most the cap, so
        // wider text wraps and empty text still gets a positive layout width.
        val textWidth = ceil(Layout.getDesiredWidth(text, paint)).toInt().coerceIn(1, maxTextWidth)
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, textWidth).build()
        // At most one of the four tag insets below is nonzero; a tag with tail "up" adds 8 dp
        // above the body and nothing on the other sides.
        val tagSide = tagTailSide(type, values)
        val tt = if (tagSide != null) dpx(TAG_TAIL_DP) else 0f
        val tagLeft = if (tagSide == "left") tt else 0f
        val tagTop = if (tagSide == "up") tt else 0f
        val tagRight = if (tagSide == "right") tt else 0f
        val tagBottom = if (tagSide == "down") tt else 0f
        // Body width is padding, icon room and the laid-out text width, excluding any tail.
        var bodyW = padL + iconWidth + layout.width + padR
        if (bubble) {
            // The bubble minimum is taken net of its tail width, since the tail is added outside
            // the body.
            bodyW = max(bodyW, dpx(51.009f) - tailW)
        } else if (fixedWidth != null) {
            // Because the SEARCH text is capped at the remaining width, this yields exactly the
            // fixed width.
            bodyW = max(bodyW, fixedWidth)
        }
        // Height is the top and bottom padding, 11 dp each, plus the height of every wrapped line.
        var bodyH = dpx(PAD_V_DP) * 2 + layout.height
        if (bubble) bodyH = max(bodyH, dpx(43.0961f))
        // The body moves right by the bubble tail when that tail is on the left, and by the tag
        // inset when a tag tail points left.
        val bodyLeft = (if (tailLeft) tailW else 0f) + tagLeft
        val bodyTop = tagTop
        val body = RectF(bodyLeft, bodyTop, bodyLeft + bodyW, bodyTop + bodyH)
        // The overall bounds add the tails to the body, so the body sits inside them at the
        // offsets above.
        val width = bodyW + tailW + tagLeft + tagRight
        val height = bodyH + tagTop + tagBottom
        // The text follows the left padding, plus the icon room only when the icon is on the left;
        // SEARCH puts its icon on the right, so its text starts right after the padding.
        val textLeft = body.left + padL + (if (icon(type) != null && !iconOnRight(type)) iconWidth else 0f)
        // Centers the ink band from the first line's ascent to the last line's descent on the
        // body's middle, instead of the layout's full box, which may include extra line spacing.
        val textTop = body.top + bodyH / 2f - visualTextCenter(layout, paint)
        val parts =
            buildMap {
                put("text", RectF(textLeft, textTop, textLeft + layout.width, textTop + layout.height))
                // The bubble tail hit area covers the lower half of the body height at whichever
                // side holds the tail.
                if (bubble) put("tail", if (tailLeft) RectF(0f, bodyH * 0.5f, dpx(BUBBLE_TAIL_HIT_DP), bodyH) else RectF(width - dpx(BUBBLE_TAIL_HIT_DP), bodyH * 0.5f, width, bodyH))
                // Bubble and tag types are distinct, so at most one "tail" entry is written.
                if (tagSide != null) put("tail", tagTailHit(tagSide, body, width, height))
                // The background part spans the whole bounds, tails included.
                put("background", RectF(0f, 0f, width, height))
            }
        return WidgetLayout(
            width = width,
            height = height,
            parts = parts,
            textLayouts = mapOf("text" to layout),
            outline = outline(type, body, width, height, tailLeft, tagSide),
        )
    }

    /**
     * Maps a tag's "tail" choice to a side, treating a missing or unknown choice as "down"; null
     * means the widget has no tag tail.
     */
    internal fun tagTailSide(
        type: WidgetType,
        values: Map<String, WidgetValue>,
    ): String? =
        if (type == WidgetType.TAG) {
            when (choice(values, "tail")) {
                "left" -> "left"
                "up" -> "up"
                "right" -> "right"
                else -> "down"
            }
        } else {
            null
        }

    private fun tagTailHit(
        side: String,
        body: RectF,
        width: Float,
        height: Float,
    ): RectF {
        // Half the hit size; each square is centered on the midpoint of the tail's edge and
        // reaches outward to the overall bounds, so for "left" it runs from x 0 to body.left + 12
        // dp.
        val w = dpx(TAG_TAIL_HIT_DP) / 2
        return when (side) {
            "left" -> RectF(0f, body.centerY() - w, body.left + w, body.centerY() + w)
            "up" -> RectF(body.centerX() - w, 0f, body.centerX() + w, body.top + w)
            "right" -> RectF(body.right - w, body.centerY() - w, width, body.centerY() + w)
            else -> RectF(body.centerX() - w, body.bottom - w, body.centerX() + w, height)
        }
    }

    /**
     * Only SEARCH puts its icon after the text; measure and drawIcon both read this to agree on
     * placement.
     */
    private fun iconOnRight(type: WidgetType): Boolean = type == WidgetType.SEARCH

    /**
     * Types not listed here get no icon and no reserved icon width.
     */
    private fun icon(type: WidgetType): Icon? =
        when (type) {
            WidgetType.LOCATION -> Icon.PIN
            WidgetType.HASHTAG -> Icon.HASH
            WidgetType.MENTION -> Icon.AT
            WidgetType.SEARCH -> Icon.SEARCH
            else -> null
        }

    private fun outline(
        type: WidgetType,
        body: RectF,
        width: Float,
        height: Float,
        tailLeft: Boolean,
        tagTail: String?,
    ): Path {
        // The bubble outline is built at a third of the size and scaled by 3
        if (type == WidgetType.MESSAGE_BUBBLE) return BubbleOutline.path(width / 3f, height / 3f, tailLeft, 3f)
        // Non-bubble types get a rounded body, plus a triangle when a tag tail side is given.
        val path = Path()
        pillOutline(path, type, body, tagTail)
        return path
    }

    private fun pillOutline(
        path: Path,
        type: WidgetType,
        body: RectF,
        tagTail: String?,
    ) {
        // Corner radius depends on the type and, for SEARCH, on the body height.
        val radius = cornerRadius(type, body.height())
        // Adds the body as its own closed contour; a tag tail is added as a second contour of the
        // same path, so one fill covers both.
        path.addRoundRect(body, radius, radius, Path.Direction.CW)
        if (tagTail != null) addTagTail(path, tagTail, body, dpx(TAG_TAIL_DP))
    }

    private fun addTagTail(
        path: Path,
        side: String,
        body: RectF,
        tail: Float,
    ) {
        // Each triangle has its base on the body edge, centered on it and 2 × tail long, with its
        // apex tail beyond the edge, so a tail of 8 dp spans 16 dp along the edge.
        when (side) {
            "left" ->
                path.apply {
                    moveTo(body.left, body.centerY() - tail)
                    lineTo(body.left - tail, body.centerY())
                    lineTo(body.left, body.centerY() + tail)
                }
            "up" ->
                path.apply {
                    moveTo(body.centerX() - tail, body.top)
                    lineTo(body.centerX(), body.top - tail)
                    lineTo(body.centerX() + tail, body.top)
                }
            "right" ->
                path.apply {
                    moveTo(body.right, body.centerY() - tail)
                    lineTo(body.right + tail, body.centerY())
                    lineTo(body.right, body.centerY() + tail)
                }
            else ->
                path.apply {
                    moveTo(body.centerX() - tail, body.bottom)
                    lineTo(body.centerX(), body.bottom + tail)
                    lineTo(body.centerX() + tail, body.bottom)
                }
        }
        // Closes the triangle back to its first point, along the body edge.
        path.close()
    }

    internal fun cornerRadius(
        type: WidgetType,
        bodyHeight: Float,
    ): Float = when (type) {
        // Half the height gives SEARCH fully round ends whatever its height.
        WidgetType.SEARCH -> bodyHeight / 2
        WidgetType.TAG -> dpx(TAG_RADIUS_DP)
        else -> dpx(PILL_RADIUS_DP)
    }

    /**
     * Only SEARCH has a fixed body width; null lets the body follow its text.
     */
    internal fun fixedBodyWidth(type: WidgetType): Float? = if (type == WidgetType.SEARCH) dpx(SEARCH_WIDTH_DP) else null

    override fun draw(
        canvas: Canvas,
        type: WidgetType,
        layout: WidgetLayout,
        values: Map<String, WidgetValue>,
    ) {
        val bg = color(values, "background")
        // When the background value yields a second color, the fill becomes a vertical gradient
        // from the base color at the top to that color at the layout's bottom, and otherwise the
        // shader is cleared.
        val bright = bg.toColorWithAlpha()?.toInt()
        fillPaint.shader = bright?.let { LinearGradient(0f, 0f, 0f, layout.height, bg.colorWithAlpha(), it, Shader.TileMode.CLAMP) }
        // The solid color is what fills when no shader is set.
        fillPaint.color = bg.colorWithAlpha()
        canvas.drawPath(layout.outline, fillPaint)
        // Text and icon color follow the background, using the translucent variant for types
        // listed in PillSpecs.TRANSLUCENT.
        val fg = if (type in PillSpecs.TRANSLUCENT) translucentForegroundFor(bg) else foregroundFor(bg)
        val paint = textPaintFor(type, values)
        // measure always stores a "text" part and a "text" layout, so these lookups only fail on a
        // layout built elsewhere.
        val text = layout.parts.getValue("text")
        val textLayout = layout.textLayouts.getValue("text")
        // The icon uses its own paint with the foreground color; the text paint gets the same
        // color just after.
        drawIcon(canvas, type, layout.width, text, textLayout, paint, fg)
        paint.color = fg
        // StaticLayout draws from its own origin, so the canvas is moved to the text rectangle's
        // top-left for the draw and restored afterwards.
        canvas.withTranslation(text.left, text.top) {
            textLayout.draw(this)
        }
    }

    /**
     * Returns, from the layout's top, the middle of the span from the first line's ascent to the
     * last line's descent; with one line at baseline b this is b + (ascent + descent) / 2, and
     * ascent is negative.
     */
    private fun visualTextCenter(
        layout: StaticLayout,
        paint: TextPaint,
    ): Float {
        val metrics = paint.fontMetrics
        val top = layout.getLineBaseline(0) + metrics.ascent
        val bottom = layout.getLineBaseline(layout.lineCount - 1) + metrics.descent
        return (top + bottom) / 2f
    }

    private fun drawIcon(
        canvas: Canvas,
        type: WidgetType,
        width: Float,
        text: RectF,
        textLayout: StaticLayout,
        textPaint: TextPaint,
        color: Int,
    ) {
        // Types without an icon draw nothing here.
        val kind = icon(type) ?: return
        val size = dpx(ICON_DP)
        // A right-side icon ends at the right padding of the full width; a left icon ends one gap
        // before the text's left edge.
        val x = if (iconOnRight(type)) width - dpx(PAD_H_DP) - size else text.left - dpx(ICON_GAP_DP) - size
        // The icon's center is aligned with the same visual text center that measure used to place
        // the text.
        val y = text.top + visualTextCenter(textLayout, textPaint) - size / 2
        // Scales the 24-unit icon square down to the 20 dp icon size.
        val scale = size / 24f
        // Scaling is set first and the translation applied after it, so x and y stay in pixels and
        // are not themselves scaled.
        iconMatrix.setScale(scale, scale)
        iconMatrix.postTranslate(x, y)
        // Writes the transformed copy into the scratch path, leaving the cached parsed path
        // unchanged for later calls.
        iconPaths.getValue(kind).transform(iconMatrix, scaledIcon)
        iconPaint.color = color
        canvas.drawPath(scaledIcon, iconPaint)
    }

    /**
     * Each icon carries SVG-style path data that WidgetIcons.path parses once into a Path.
     */
    private enum class Icon(val pathData: String) {
        PIN(
            "M12.0001 19.5135C13.9565 17.7622 15.4536 16.0823 16.4914 14.474C17.5292 12.8657 18.0481 11.457 18.0481 10.248C18.0481 8.425 17.469 6.92633 16.3106 5.752C15.1523 4.57767 13.7155 3.9905 12.0001 3.9905C10.2848 3.9905 8.84798 4.57767 7.68965 5.752C6.53131 6.92633 5.95215 8.425 5.95215 10.248C5.95215 11.457 6.47107 12.8657 7.5089 14.474C8.54673 16.0823 10.0438 17.7622 12.0001 19.5135ZM11.4156 20.8395C11.2206 20.7722 11.0443 20.668 10.8866 20.527C9.98932 19.7 9.14957 18.8483 8.3674 17.972C7.5854 17.0958 6.90565 16.2199 6.32815 15.3443C5.75048 14.4686 5.2934 13.6007 4.9569 12.7405C4.6204 11.8802 4.45215 11.0493 4.45215 10.248C4.45215 7.94033 5.19856 6.07208 6.6914 4.64325C8.1844 3.21442 9.95398 2.5 12.0001 2.5C14.0463 2.5 15.8159 3.21442 17.3089 4.64325C18.8017 6.07208 19.5481 7.94033 19.5481 10.248C19.5481 11.0493 19.3799 11.8785 19.0434 12.7355C18.7069 13.5927 18.2515 14.4607 17.6771 15.3395C17.1026 16.2183 16.4244 17.0943 15.6424 17.9672C14.8604 18.8404 14.0206 19.6904 13.1231 20.5173C12.9655 20.6583 12.7876 20.764 12.5896 20.8345C12.3915 20.905 12.195 20.9403 12.0001 20.9403C11.8053 20.9403 11.6105 20.9067 11.4156 20.8395ZM13.2779 11.3355C13.6312 10.9823 13.8079 10.5564 13.8079 10.0578C13.8079 9.55908 13.6312 9.13308 13.2779 8.77975C12.9247 8.42658 12.4988 8.25 12.0001 8.25C11.5015 8.25 11.0756 8.42658 10.7224 8.77975C10.3691 9.13308 10.1924 9.55908 10.1924 10.0578C10.1924 10.5564 10.3691 10.9823 10.7224 11.3355C11.0756 11.6887 11.5015 11.8652 12.0001 11.8652C12.4988 11.8652 12.9247 11.6887 13.2779 11.3355Z",
        ),
        HASH(
            "M9.04792 15.5384L8.17492 19.0057C8.13776 19.171 8.05826 19.3011 7.93642 19.3959C7.81459 19.4909 7.66592 19.5384 7.49042 19.5384C7.25709 19.5384 7.06601 19.4454 6.91717 19.2594C6.76851 19.0736 6.72626 18.8692 6.79042 18.6462L7.56717 15.5384H4.71717C4.46717 15.5384 4.26626 15.4429 4.11442 15.2519C3.96242 15.0608 3.91851 14.8453 3.98267 14.6057C4.02634 14.43 4.11576 14.2916 4.25092 14.1904C4.38626 14.0891 4.54167 14.0384 4.71717 14.0384H7.94217L8.96142 9.96143H6.11142C5.86142 9.96143 5.66051 9.86593 5.50867 9.67493C5.35667 9.48393 5.31276 9.26851 5.37692 9.02868C5.42042 8.85318 5.50984 8.71476 5.64517 8.61342C5.78034 8.51209 5.93576 8.46143 6.11142 8.46143H9.33642L10.2097 4.99418C10.2468 4.82884 10.3263 4.69876 10.4479 4.60392C10.5698 4.50892 10.7185 4.46143 10.8942 4.46143C11.1275 4.46143 11.3185 4.55443 11.4672 4.74043C11.6158 4.92626 11.6582 5.13068 11.5942 5.35368L10.8172 8.46143H14.9519L15.8249 4.99418C15.8621 4.82884 15.9416 4.69876 16.0634 4.60392C16.1853 4.50892 16.3339 4.46143 16.5094 4.46143C16.7428 4.46143 16.9338 4.55443 17.0827 4.74043C17.2313 4.92626 17.2736 5.13068 17.2094 5.35368L16.4327 8.46143H19.2827C19.5327 8.46143 19.7336 8.55692 19.8854 8.74792C20.0374 8.93909 20.0813 9.15451 20.0172 9.39418C19.9735 9.56984 19.8841 9.70826 19.7489 9.80943C19.6136 9.91076 19.4582 9.96143 19.2827 9.96143H16.0577L15.0384 14.0384H17.8884C18.1384 14.0384 18.3393 14.1339 18.4912 14.3249C18.6432 14.5159 18.6871 14.7313 18.6229 14.9712C18.5794 15.1467 18.49 15.2851 18.3547 15.3864C18.2195 15.4878 18.0641 15.5384 17.8884 15.5384H14.6634L13.7902 19.0057C13.753 19.171 13.6736 19.3011 13.5519 19.3959C13.4301 19.4909 13.2813 19.5384 13.1057 19.5384C12.8723 19.5384 12.6813 19.4454 12.5327 19.2594C12.384 19.0736 12.3417 18.8692 12.4057 18.6462L13.1827 15.5384H9.04792ZM9.42292 14.0384H13.5577L14.5769 9.96143H10.4422L9.42292 14.0384Z",
        ),
        AT(
            "M12 21.5C10.6858 21.5 9.45083 21.2507 8.295 20.752C7.13917 20.2533 6.13375 19.5766 5.27875 18.7218C4.42375 17.8669 3.74692 16.8617 3.24825 15.706C2.74942 14.5503 2.5 13.3156 2.5 12.0017C2.5 10.6877 2.74933 9.45267 3.248 8.2965C3.74667 7.14033 4.42342 6.13467 5.27825 5.2795C6.13308 4.42433 7.13833 3.74725 8.294 3.24825C9.44967 2.74942 10.6844 2.5 11.9983 2.5C13.3123 2.5 14.5473 2.74942 15.7035 3.24825C16.8597 3.74692 17.8653 4.42375 18.7205 5.27875C19.5757 6.13375 20.2528 7.13917 20.7518 8.295C21.2506 9.45083 21.5 10.6858 21.5 12V13.2192C21.5 14.1321 21.1866 14.9071 20.5598 15.5443C19.9329 16.1814 19.163 16.5 18.25 16.5C17.6602 16.5 17.1133 16.3558 16.6095 16.0673C16.1057 15.7788 15.7076 15.3819 15.4152 14.8767C14.9832 15.3923 14.4727 15.7917 13.8837 16.075C13.2946 16.3583 12.6667 16.5 12 16.5C10.7513 16.5 9.68917 16.0622 8.8135 15.1865C7.93783 14.3108 7.5 13.2487 7.5 12C7.5 10.7513 7.93783 9.68917 8.8135 8.8135C9.68917 7.93783 10.7513 7.5 12 7.5C13.2487 7.5 14.3108 7.93783 15.1865 8.8135C16.0622 9.68917 16.5 10.7513 16.5 12V13.2192C16.5 13.7102 16.6689 14.1298 17.0068 14.478C17.3446 14.826 17.759 15 18.25 15C18.741 15 19.1554 14.826 19.4932 14.478C19.8311 14.1298 20 13.7102 20 13.2192V12C20 9.76667 19.225 7.875 17.675 6.325C16.125 4.775 14.2333 4 12 4C9.76667 4 7.875 4.775 6.325 6.325C4.775 7.875 4 9.76667 4 12C4 14.2333 4.775 16.125 6.325 17.675C7.875 19.225 9.76667 20 12 20H16.25C16.4625 20 16.6407 20.0719 16.7845 20.2157C16.9282 20.3596 17 20.5378 17 20.7502C17 20.9629 16.9282 21.141 16.7845 21.2845C16.6407 21.4282 16.4625 21.5 16.25 21.5H12ZM14.125 14.125C14.7083 13.5417 15 12.8333 15 12C15 11.1667 14.7083 10.4583 14.125 9.875C13.5417 9.29167 12.8333 9 12 9C11.1667 9 10.4583 9.29167 9.875 9.875C9.29167 10.4583 9 11.1667 9 12C9 12.8333 9.29167 13.5417 9.875 14.125C10.4583 14.7083 11.1667 15 12 15C12.8333 15 13.5417 14.7083 14.125 14.125Z",
        ),
        SEARCH("M15.5 14h-.79l-.28-.27C15.41 12.59 16 11.11 16 9.5 16 5.91 13.09 3 9.5 3S3 5.91 3 9.5 5.91 16 9.5 16c1.61 0 3.09-.59 4.23-1.57l.27.28v.79l5 4.99L20.49 19l-4.99-5zm-6 0C7.01 14 5 11.99 5 9.5S7.01 5 9.5 5 14 7.01 14 9.5 11.99 14 9.5 14z"),
    }
}
