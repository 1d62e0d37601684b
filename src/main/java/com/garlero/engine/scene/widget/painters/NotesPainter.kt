/*
 * Lays out and paints a Notes card in one of two modes chosen by the "mode" value: an expanded
 * card whose height follows its reflowed body text, or a fixed square compact card. measure builds
 * a WidgetLayout holding the size, hit zones, the prebuilt StaticLayout for "text", the rounded
 * outline and a mode-specific geometry payload. draw reads that payload back and paints without
 * measuring again. Paints, the icon matrix, the scratch path and the cap-bounds rect are single
 * shared objects on this singleton, so each draw sets colour and alpha just before use. The
 * "style" value switches between light and dark colours in both modes.
 */
package com.garlero.engine.scene.widget.painters

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

import androidx.core.graphics.withTranslation

import com.garlero.engine.scene.widget.WidgetFont
import com.garlero.engine.scene.widget.WidgetIcons
import com.garlero.engine.scene.widget.WidgetLayout
import com.garlero.engine.scene.widget.WidgetPainter
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetTypefaces
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.engine.scene.widget.choice
import com.garlero.engine.scene.widget.dpx
import com.garlero.engine.scene.widget.text

import kotlin.math.ceil

/**
 * Painter for the Notes widget: an expanded card with a back pill, an actions
 * pill and reflowing body text, or a compact square card with a gradient
 * header, a dotted separator, a clamped body and a one-line subtitle.
 */
object NotesPainter : WidgetPainter {

    /**
     * draw must later receive a layout measured with the same "mode" value, because each draw path
     * casts the payload to its own geometry class.
     */
    override fun measure(
        type: WidgetType,
        values: Map<String, WidgetValue>,
    ): WidgetLayout = if (isCompact(values)) measureCompact(values) else measureExpanded(values)

    override fun draw(
        canvas: Canvas,
        type: WidgetType,
        layout: WidgetLayout,
        values: Map<String, WidgetValue>,
    ) {
        // The mode is read again from values, not from the layout, so it has to agree with the
        // mode that measure saw.
        if (isCompact(values)) drawCompact(canvas, layout, values) else drawExpanded(canvas, layout, values)
    }

    /**
     * Builds the expanded card from the top down: a pill row with padding above and below, then
     * the body text at the usable width. The card height comes from the measured text. In the
     * units passed to dpx, the header ends at 16 + 40 + 12 = 68, the text starts at 84, and the
     * card ends 24 below the text.
     */
    private fun measureExpanded(values: Map<String, WidgetValue>): WidgetLayout {
        val textPaint = textPaint()
        val labelPaint = labelPaint()

        val width = dpx(WIDTH_DP)
        val padH = dpx(CONTENT_PAD_H_DP)
        val pillTop = dpx(HEADER_PAD_TOP_DP)
        val pillBottom = pillTop + dpx(PILL_HEIGHT_DP)
        val headerBottom = pillBottom + dpx(HEADER_PAD_BOTTOM_DP)

        // Back pill: padding 6 / 10 around the chevron, a gap of 5 and the
        // "Notes" label.
        val chevronW = dpx(CHEVRON_W_DP)
        val labelAdvance = labelPaint.measureText(HEADER_LABEL)
        // In the units passed to dpx this is 6 + 18 + 5 + 10 = 39 plus the label's measured
        // advance, so the back pill widens with the label and its font.
        val backW = dpx(BACK_PAD_LEFT_DP) + chevronW + dpx(LABEL_GAP_DP) +
            labelAdvance + dpx(BACK_PAD_RIGHT_DP)
        val backRect = RectF(padH, pillTop, padH + backW, pillBottom)

        // Actions pill: a fixed-width track ending at the right padding.
        val actionsW = dpx(ACTIONS_WIDTH_DP)
        // The pill is anchored to the right: its right edge sits at the card width minus the same
        // horizontal padding the back pill uses on the left.
        val actionsRect = RectF(width - padH - actionsW, pillTop, width - padH, pillBottom)

        val slotW = dpx(ACTION_SLOT_W_DP)
        val gap = dpx(ACTION_GAP_DP)
        // Two icon slots with a gap, centered in the actions pill.
        val group1Start = actionsRect.centerX() - dpx(2f * ACTION_SLOT_W_DP + ACTION_GAP_DP) / 2f

        // The chevron box starts after the back pill's left padding and is centred vertically in
        // the pill.
        val chevronRect = RectF(0f, 0f, chevronW, dpx(CHEVRON_H_DP)).apply {
            offsetTo(
                backRect.left + dpx(BACK_PAD_LEFT_DP),
                backRect.centerY() - height() / 2f,
            )
        }
        // Label vertically centered on the pill center.
        val metrics = labelPaint.fontMetrics
        // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down. For example, ascent −16 and descent 4 give centre + 6, which puts the middle of
        // the glyph box on the pill centre.
        val labelBaseline = backRect.centerY() - (metrics.ascent + metrics.descent) / 2f

        val usable = width - 2f * padH
        val textTop = headerBottom + dpx(CONTENT_PAD_TOP_DP)
        // The body is laid out at the width between the two side paddings, and its height alone
        // decides how tall the card is.
        val layout = text(values, "text").textLayout(textPaint, usable)
        val contentBottom = textTop + layout.height
        val height = contentBottom + dpx(CONTENT_PAD_BOTTOM_DP)

        // Insertion-ordered zones. "text" covers everything below the header band and "style"
        // covers the whole card, so the two overlap.
        val zones = linkedMapOf<String, RectF>().apply {
            put("text", RectF(0f, headerBottom, width, height))
            put("style", RectF(0f, 0f, width, height))
        }

        val radius = dpx(RADIUS_DP)
        val textLayouts = mapOf("text" to layout)
        val outline = Path().apply {
            addRoundRect(0f, 0f, width, height, radius, radius, Path.Direction.CW)
        }
        // Positions are resolved here so drawExpanded needs no font metrics. The icon boxes are
        // rebuilt at draw time from the two centre X values.
        val payload = NotesGeometry(
            backPill = backRect,
            actionsPill = actionsRect,
            chevron = chevronRect,
            labelX = chevronRect.right + dpx(LABEL_GAP_DP),
            labelBaseline = labelBaseline,
            shareCenterX = group1Start + slotW / 2f,
            ellipsisCenterX = group1Start + slotW * 1.5f + gap,
            textX = padH,
            textY = textTop,
        )
        return WidgetLayout(width, height, zones, textLayouts, outline, payload)
    }

    private fun drawExpanded(
        canvas: Canvas,
        layout: WidgetLayout,
        values: Map<String, WidgetValue>,
    ) {
        // This cast only succeeds for a layout produced by measureExpanded.
        val geo = layout.payload as NotesGeometry
        val dark = isDark(values)

        // Card fill.
        fillPaint.color = if (dark) DARK_CARD else LIGHT_CARD
        canvas.drawPath(layout.outline, fillPaint)

        // Both pills use the back pill's half height as corner radius.
        pillPaint.color = if (dark) DARK_PILL else LIGHT_PILL
        // Both pills span pillTop to pillBottom, so they share a height, and one radius of half
        // that height fully rounds the ends of each.
        val pillRadius = geo.backPill.height() / 2f
        canvas.drawRoundRect(geo.backPill, pillRadius, pillRadius, pillPaint)
        canvas.drawRoundRect(geo.actionsPill, pillRadius, pillRadius, pillPaint)

        // Back-chevron + "Notes" label: both accent.
        drawIcon(canvas, chevronPath, geo.chevron, 18f, 24f, ACCENT)
        // labelPaint() hands back the shared label paint, so the accent colour stays on it.
        // measureExpanded reads only metrics and advance from that paint, and colour changes
        // neither.
        val labelPaint = labelPaint().apply { color = ACCENT }
        canvas.drawText(HEADER_LABEL, geo.labelX, geo.labelBaseline, labelPaint)

        // Action icons: square boxes, vertically centered on the pill center.
        val iconSize = dpx(ACTION_ICON_DP)
        val iconTop = geo.actionsPill.centerY() - iconSize / 2f
        val shareRect = RectF(0f, 0f, iconSize, iconSize).apply {
            offsetTo(geo.shareCenterX - iconSize / 2f, iconTop)
        }
        drawIcon(canvas, sharePath, shareRect, 24f, 24f, if (dark) DARK_SHARE else LIGHT_SHARE)
        val moreRect = RectF(0f, 0f, iconSize, iconSize).apply {
            offsetTo(geo.ellipsisCenterX - iconSize / 2f, iconTop)
        }
        drawIcon(canvas, ellipsisPath, moreRect, 24f, 24f, ACCENT)

        // Reflowing body text.
        textPaint().color = if (dark) DARK_TEXT else LIGHT_TEXT
        // The layout draws at its own origin, so the canvas is shifted to textX and textY, and
        // withTranslation restores it afterwards.
        canvas.withTranslation(geo.textX, geo.textY) {
            layout.textLayouts.getValue("text").draw(this)
        }
    }

    /**
     * Compact mode: a fixed square card with a rounded gradient header band
     * holding a folder glyph and the "Notes" title, a row of dots below the
     * header, a body of at most three lines and a one-line subtitle.
     */
    private fun measureCompact(values: Map<String, WidgetValue>): WidgetLayout {
        // The compact card is a fixed square, so only the body layout and the first-baseline
        // offset depend on the values.
        val textPaint = compactBodyPaint()
        val side = dpx(COMPACT_SIZE_DP)

        val radius = dpx(COMPACT_RADIUS_DP)
        val headerH = dpx(COMPACT_HEADER_H_DP)

        // Folder glyph box at its viewBox size.
        val folderRect = RectF(0f, 0f, dpx(17.7422f), dpx(14.2969f)).apply {
            offsetTo(dpx(COMPACT_HEADER_PAD_H_DP), dpx(COMPACT_FOLDER_TOP_DP))
        }
        val titleX = folderRect.right + dpx(COMPACT_TITLE_GAP_DP)

        val padH = dpx(COMPACT_BODY_PAD_H_DP)
        // The body width is the card side minus two paddings, and compactBodyLayout caps it at
        // three lines.
        val body = text(values, "text").compactBodyLayout(textPaint, side - 2f * padH)
        // Places the first line's cap top at the note top.
        val noteY = dpx(COMPACT_NOTE_TOP_DP) + capHeight(textPaint) - body.getLineBaseline(0)

        val subtitleTop = dpx(COMPACT_SUBTITLE_TOP_DP)
        val subtitleBoxW = dpx(COMPACT_SUBTITLE_BOX_W_DP)
        // The subtitle box starts at the same left padding as the body, so both are left-aligned.
        val subtitleBoxRect = RectF(
            padH, subtitleTop,
            padH + subtitleBoxW, subtitleTop + dpx(COMPACT_SUBTITLE_BOX_H_DP),
        )
        // These body metrics centre the subtitle baseline in its box, using the same ascent and
        // descent rule as the expanded label.
        val bodyMetrics = textPaint.fontMetrics

        // The zones split the card vertically: "text" runs from the header bottom to the subtitle
        // top, "subtitle" runs from there to the bottom, and "style" covers everything.
        val zones = linkedMapOf<String, RectF>().apply {
            put("text", RectF(0f, headerH, side, subtitleTop))
            put("subtitle", RectF(0f, subtitleTop, side, side))
            put("style", RectF(0f, 0f, side, side))
        }
        val textLayouts = mapOf("text" to body)

        val roundRect = Path().apply {
            addRoundRect(0f, 0f, side, side, radius, radius, Path.Direction.CW)
        }
        // Header band: only the top corners are rounded.
        val headerPath = Path().apply {
            // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so the zeros keep the band's bottom edge square where it meets the body.
            addRoundRect(
                RectF(0f, 0f, side, headerH),
                floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
                Path.Direction.CW,
            )
        }
        // The rule is a strip of COMPACT_HEADER_RULE_DP lying inside the bottom of the band, so it
        // is painted over the gradient.
        val headerRuleRect = RectF(0f, headerH - dpx(COMPACT_HEADER_RULE_DP), side, headerH)

        val payload = NotesCompactGeometry(
            header = headerPath,
            headerRule = headerRuleRect,
            folder = folderRect,
            titleX = titleX,
            titleBaseline = dpx(COMPACT_TITLE_BASELINE_DP),
            dotsTop = dpx(COMPACT_DOTS_TOP_DP),
            noteX = padH,
            noteY = noteY,
            subtitleBox = subtitleBoxRect,
            subtitleBaseline = subtitleBoxRect.centerY() -
                (bodyMetrics.ascent + bodyMetrics.descent) / 2f,
        )
        return WidgetLayout(side, side, zones, textLayouts, roundRect, payload)
    }

    private fun drawCompact(
        canvas: Canvas,
        layout: WidgetLayout,
        values: Map<String, WidgetValue>,
    ) {
        // This cast only succeeds for a layout produced by measureCompact.
        val geo = layout.payload as NotesCompactGeometry
        val dark = isDark(values)

        // Card fill.
        fillPaint.color = if (dark) DARK_CARD else LIGHT_CARD
        canvas.drawPath(layout.outline, fillPaint)

        // Header band with its vertical gradient.
        canvas.drawPath(geo.header, headerPaint)

        // Hairline rule at the header bottom edge.
        fillPaint.color = COMPACT_LIGHT_RULE
        canvas.drawRect(geo.headerRule, fillPaint)

        // Folder glyph, drawn at its viewBox size.
        drawIcon(
            canvas, folderPath, geo.folder,
            17.7422f, 14.2969f, DARK_TEXT,
        )

        // Header title, white in both modes.
        val titlePaint = compactTitlePaint().apply { color = DARK_TEXT }
        canvas.drawText(HEADER_LABEL, geo.titleX, geo.titleBaseline, titlePaint)

        // Row of small dots across the full card width.
        fillPaint.color = if (dark) COMPACT_DARK_RULE else COMPACT_LIGHT_RULE
        val dotD = dpx(COMPACT_DOT_D_DP)
        val pitch = dpx(COMPACT_DOT_PITCH_DP)
        val dotR = dotD / 2f
        val nubY = geo.dotsTop + dotR
        var nubCx = dotR
        // The first dot's left edge sits at 0, and dots step by pitch while their left edge is
        // still inside the card. If dpx gave a width of 158, a radius of 1 and a pitch of 4, the
        // centres would run 1, 5, … 157, giving 40 dots.
        while (nubCx - dotR < layout.width) {
            canvas.drawCircle(nubCx, nubY, dotR, fillPaint)
            nubCx += pitch
        }

        // Body: near-black in light mode, white in dark.
        val body = compactBodyPaint().apply { color = if (dark) DARK_TEXT else LIGHT_TEXT }
        canvas.withTranslation(geo.noteX, geo.noteY) {
            layout.textLayouts.getValue("text").draw(this)
        }

        // Subtitle: one dimmed line, ellipsized to its box.
        body.alpha = (COMPACT_SUBTITLE_ALPHA * 255).toInt()
        // The subtitle is cut to the box width with a trailing ellipsis, measured with the same
        // paint and letter settings that draw it.
        canvas.drawText(
            TextUtils.ellipsize(
                text(values, "subtitle"), body,
                geo.subtitleBox.width(), TextUtils.TruncateAt.END,
            ).toString(),
            geo.subtitleBox.left,
            geo.subtitleBaseline,
            body,
        )
        // Restores full opacity on the shared paint, which the compact body layout also draws
        // with.
        body.alpha = 255
    }

    /** Fills [icon], scaled from its viewBox into [target]. */
    private fun drawIcon(
        canvas: Canvas,
        icon: Path,
        target: RectF,
        viewboxW: Float,
        viewboxH: Float,
        fillColor: Int,
    ) {
        // Each axis is scaled separately, then postTranslate applies the shift after the scale, so
        // viewBox (0, 0) lands on the target's top-left. For example, a 24-wide viewBox drawn into
        // a 20-wide box scales by 20 / 24.
        iconMatrix.setScale(target.width() / viewboxW, target.height() / viewboxH)
        iconMatrix.postTranslate(target.left, target.top)
        // The transformed copy goes into the shared scaledIcon, and the source path stays in
        // viewBox units so it can be used again.
        icon.transform(iconMatrix, scaledIcon)
        iconPaint.color = fillColor
        canvas.drawPath(scaledIcon, iconPaint)
    }

    /** The expanded body as a [StaticLayout] with a fixed line height. */
    private fun String.textLayout(paint: TextPaint, maxWidth: Float): StaticLayout {
        // Rounds a fractional width up, for example 293.4 to 294, and holds it at 1 or more so the
        // builder never gets a zero or negative width.
        val width = ceil(maxWidth).toInt().coerceAtLeast(1)
        val metrics = paint.fontMetrics
        // natural is the font's own line height. The additive spacing makes up the difference to
        // the target, for example a natural height of 21 against a target of 25.2 adds 4.2 per
        // line.
        val natural = metrics.descent - metrics.ascent
        return StaticLayout.Builder.obtain(this, 0, length, paint, width)
            // Pin the line advance via additive spacing.
            .setLineSpacing(dpx(LINE_HEIGHT_DP) - natural, 1f)
            .setIncludePad(false)
            .build()
    }

    /** The compact body: at most three lines, ellipsized at the end. */
    private fun String.compactBodyLayout(paint: TextPaint, maxWidth: Float): StaticLayout {
        val width = ceil(maxWidth).toInt().coerceAtLeast(1)
        val metrics = paint.fontMetrics
        val natural = metrics.descent - metrics.ascent
        // Same pinned line height as textLayout, using the compact target. Text beyond three lines
        // is dropped, and the third line ends in an ellipsis.
        return StaticLayout.Builder.obtain(this, 0, length, paint, width)
            .setLineSpacing(dpx(COMPACT_BODY_LINE_HEIGHT_DP) - natural, 1f)
            .setIncludePad(false)
            .setMaxLines(3)
            .setEllipsize(TextUtils.TruncateAt.END)
            .build()
    }

    /** Shared create-once [Paint] state, mutated per draw. */
    private val fillPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val pillPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val iconPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * Text size is fixed once when the paint is created; the typeface is bound again on every
     * accessor call.
     */
    private val textTextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = dpx(TEXT_SIZE_DP) }
    }

    private val labelTextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = dpx(LABEL_SIZE_DP)
            // letterSpacing is in ems, so this negative value tightens the label in proportion to
            // its size.
            letterSpacing = LABEL_TRACKING_EM
        }
    }

    private val compactBodyTextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = dpx(COMPACT_BODY_TEXT_DP) }
    }

    private val compactTitleTextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = dpx(COMPACT_TITLE_SIZE_DP) }
    }

    /** Compact header band: vertical gradient down the header height. */
    private val headerPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The gradient is built once, spanning the compact header height from the top colour
            // to the bottom colour. CLAMP holds the end colours outside that span.
            shader = LinearGradient(
                0f, 0f, 0f, dpx(COMPACT_HEADER_H_DP),
                COMPACT_HEADER_TOP_COLOR, COMPACT_HEADER_BOTTOM_COLOR,
                Shader.TileMode.CLAMP,
            )
        }
    }

    /** Icon paths, parsed once. */
    private val chevronPath by lazy {
        // These coordinates are in the 18 × 24 box that drawExpanded passes to drawIcon for the
        // chevron.
        WidgetIcons.path(
            "M5 12.5C5 12.7305 5.08948 12.9271 5.27532 13.1034" +
                "L10.6441 18.2763C10.7886 18.4254 10.9813 18.5 11.2016 18.5" +
                "C11.649 18.5 12 18.161 12 17.7136C12 17.4966 11.9105 17.3 11.7591 17.1508" +
                "L6.92035 12.5L11.7591 7.84915C11.9105 7.69322 12 7.49661 12 7.27966" +
                "C12 6.83898 11.649 6.5 11.2016 6.5C10.9813 6.5 10.7886 6.57458 10.6441 6.72373" +
                "L5.27532 11.8966C5.08948 12.0729 5.00688 12.2695 5 12.5Z",
        )
    }

    private val sharePath by lazy {
        // Share and ellipsis coordinates are in the 24 × 24 box passed to drawIcon.
        WidgetIcons.path(
            "M16 5l-1.42 1.42-1.59-1.59V16h-1.98V4.83L9.42 6.42 8 5l4-4 4 4zm4 5v11c0 1.1-.9 2-2 2H6" +
                "c-1.11 0-2-.9-2-2V10c0-1.11.89-2 2-2h3v2H6v11h12V10h-3V8h3c1.1 0 2 .89 2 2z",
        )
    }

    private val ellipsisPath by lazy {
        WidgetIcons.path(
            "M12,2C6.48,2,2,6.48,2,12c0,5.52,4.48,10,10,10s10-4.48,10-10C22,6.48,17.52,2,12,2z " +
                "M12,20c-4.42,0-8-3.58-8-8c0-4.42,3.58-8,8-8s8,3.58,8,8C20,16.42,16.42,20,12,20z " +
                "M5.5,12a1.5,1.5 0 1,0 3,0a1.5,1.5 0 1,0 -3,0z " +
                "M10.5,12a1.5,1.5 0 1,0 3,0a1.5,1.5 0 1,0 -3,0z " +
                "M15.5,12a1.5,1.5 0 1,0 3,0a1.5,1.5 0 1,0 -3,0z",
        )
    }

    /** The folder glyph; its viewBox is 17.7422 × 14.2969. */
    private val folderPath by lazy {
        WidgetIcons.path(
            "M2.45312 14.2969C0.820312 14.2969 0 13.4922 0 11.875" +
                "V2.35156C0 0.78125 0.789062 0 2.15625 0H4.38281C5.15625 0 5.55469 0.140625 6.07031 0.578125" +
                "L6.54688 0.96875C6.9375 1.30469 7.25781 1.42969 7.78906 1.42969H15.2891" +
                "C16.9141 1.42969 17.7422 2.24219 17.7422 3.85156V11.875" +
                "C17.7422 13.4844 16.9219 14.2969 15.5234 14.2969H2.45312ZM1.25781 2.42188V4.36719" +
                "H16.4844V3.92188C16.4844 3.10938 16.0391 2.6875 15.2656 2.6875H7.46094" +
                "C6.6875 2.6875 6.27344 2.53906 5.76562 2.11719L5.28906 1.71875" +
                "C4.89062 1.38281 4.57812 1.25 4.0625 1.25H2.41406C1.66406 1.25 1.25781 1.64844 1.25781 2.42188" +
                "ZM2.46875 13.0391H15.2656C16.0391 13.0391 16.4844 12.625 16.4844 11.8203" +
                "V5.54688H1.25781V11.8125C1.25781 12.625 1.6875 13.0391 2.46875 13.0391Z",
        )
    }

    /**
     * The cached semibold face and the WidgetTypefaces generation it was built for. −1 together
     * with null means nothing has been built yet.
     */
    private var semiboldFace: Typeface? = null
    private var semiboldFaceGeneration = -1
    /** Title weight 600, synthesised from the text font and rebuilt when the
     *  typeface registry's generation changes. */
    private fun semiboldTypeface(): Typeface {
        val gen = WidgetTypefaces.generation
        // The cache is reused only while the generation matches. Otherwise the face is rebuilt
        // from the current regular face, so font swaps reach the title.
        semiboldFace?.takeIf { semiboldFaceGeneration == gen }?.let { return it }
        val regular = WidgetTypefaces.get(textFont)
        // Typeface.create with a weight takes 600 and italic false, deriving the heavier style
        // from the regular family.
        return Typeface.create(regular, COMPACT_TITLE_WEIGHT, false).also {
            semiboldFace = it
            semiboldFaceGeneration = gen
        }
    }

    /**
     * Scratch objects reused on every call by drawIcon and capHeight, so drawing does not allocate
     * them each time.
     */
    private val iconMatrix by lazy { Matrix() }
    private val scaledIcon by lazy { Path() }
    private val capBounds by lazy { Rect() }

    /**
     * The single font key that all four text paints bind their typeface from.
     */
    internal val textFont = WidgetFont.MESSAGE

    /**
     * The typeface is bound again on each call, so a font change in WidgetTypefaces applies at the
     * next measure or draw.
     */
    private fun textPaint(): TextPaint = textTextPaint.apply {
        typeface = WidgetTypefaces.get(textFont)
    }

    private fun labelPaint(): TextPaint = labelTextPaint.apply {
        typeface = WidgetTypefaces.get(textFont)
    }

    /** The compact body paint, with its typeface bound to [textFont]. */
    private fun compactBodyPaint(): TextPaint = compactBodyTextPaint.apply {
        typeface = WidgetTypefaces.get(textFont)
    }

    /** Cap height from the bounds of [CAP_SAMPLE]. */
    private fun capHeight(paint: TextPaint): Float {
        // Measures the single character "H". Its bounds top is negative because it lies above the
        // baseline, so negating it gives the cap height; for example, a top of −9 gives 9.
        paint.getTextBounds(CAP_SAMPLE, 0, 1, capBounds)
        return -capBounds.top.toFloat()
    }

    private fun compactTitlePaint(): TextPaint =
        compactTitleTextPaint.apply { typeface = semiboldTypeface() }

    /**
     * Only "dark" selects the dark colours; any other result from choice gives the light ones.
     */
    internal fun isDark(values: Map<String, WidgetValue>): Boolean =
        choice(values, "style") == "dark"

    /**
     * Only "compact" selects the compact card; any other result from choice gives the expanded
     * layout.
     */
    internal fun isCompact(values: Map<String, WidgetValue>): Boolean =
        choice(values, "mode") == "compact"

    // ---- Compact ------------------------------------------------------------
    private const val COMPACT_SIZE_DP = 158f
    private const val COMPACT_RADIUS_DP = 27f
    private const val COMPACT_HEADER_H_DP = 43f
    private const val COMPACT_HEADER_RULE_DP = 1f
    private const val COMPACT_LIGHT_RULE = 0x1F000000
    private const val COMPACT_DARK_RULE = 0x1FFFFFFF
    private const val COMPACT_HEADER_TOP_COLOR = 0xFFFFD703.toInt()
    private const val COMPACT_HEADER_BOTTOM_COLOR = 0xFFFABD03.toInt()
    private const val COMPACT_HEADER_TITLE = 0xFFFFFFFF.toInt()
    private const val COMPACT_HEADER_PAD_H_DP = 17f
    private const val COMPACT_FOLDER_TOP_DP = 15.3516f
    private const val COMPACT_TITLE_GAP_DP = 12f
    private const val COMPACT_BOX_GAP_DP = 12f
    private const val COMPACT_TITLE_BASELINE_DP = 27.5f
    private const val COMPACT_TITLE_WEIGHT = 600
    private const val COMPACT_TITLE_SIZE_DP = 14.5f
    private const val COMPACT_DOTS_TOP_DP = 46f
    private const val COMPACT_DOT_D_DP = 2f
    private const val COMPACT_DOT_PITCH_DP = 4f
    private const val COMPACT_NOTE_TOP_DP = 62f
    private const val COMPACT_NOTE_BOX_H_DP = 48f
    private const val COMPACT_BODY_PAD_H_DP = 16f
    private const val COMPACT_BODY_TEXT_DP = 13f
    private const val COMPACT_BODY_LINE_HEIGHT_DP = 18.199999f
    private const val COMPACT_SUBTITLE_TOP_DP = 122f
    private const val COMPACT_SUBTITLE_BOX_W_DP = 125f
    private const val COMPACT_SUBTITLE_BOX_H_DP = 20f
    private const val COMPACT_SUBTITLE_ALPHA = 0.48f

    // ---- Expanded canvas ----------------------------------------------------
    private const val WIDTH_DP = 330f
    private const val RADIUS_DP = 16f

    // ---- Header band --------------------------------------------------------
    private const val HEADER_PAD_TOP_DP = 16f
    private const val HEADER_PAD_H_DP = 18f
    private const val PILL_HEIGHT_DP = 40f
    private const val HEADER_PAD_BOTTOM_DP = 12f

    // ---- Back pill ----------------------------------------------------------
    private const val CONTENT_PAD_H_DP = 18f
    private const val BACK_PAD_LEFT_DP = 6f
    private const val BACK_PAD_RIGHT_DP = 10f
    private const val CHEVRON_W_DP = 18f
    private const val CHEVRON_H_DP = 24f
    private const val LABEL_GAP_DP = 5f

    // ---- Actions pill -------------------------------------------------------
    private const val ACTIONS_WIDTH_DP = 85f
    private const val ACTION_ICON_DP = 20f
    private const val ACTION_SLOT_W_DP = 25f
    private const val ACTION_GAP_DP = 16f

    // ---- Body text ----------------------------------------------------------
    private const val TEXT_SIZE_DP = 18f
    private const val LINE_HEIGHT_DP = 25.199999f
    private const val CONTENT_PAD_TOP_DP = 16f
    private const val CONTENT_PAD_BOTTOM_DP = 24f

    // ---- Header label -------------------------------------------------------
    private const val LABEL_SIZE_DP = 17f
    private const val LABEL_TRACKING_EM = -0.025294118f

    // ---- Colours ------------------------------------------------------------
    private const val ACCENT = 0xFFE4AF0A.toInt()
    private const val LIGHT_CARD = 0xFFFFFFFF.toInt()
    private const val DARK_CARD = 0xFF2C2C2C.toInt()
    private const val LIGHT_PILL = 0xFFF8F8F8.toInt()
    private const val DARK_PILL = 0xFF474747.toInt()
    private const val LIGHT_SHARE = 0xFFC0C0C2.toInt()
    private const val DARK_SHARE = 0xFFFFFFFF.toInt()
    private const val LIGHT_TEXT = 0xFF000000.toInt()
    private const val DARK_TEXT = 0xFFFFFFFF.toInt()

    private const val CAP_SAMPLE = "H"
    private const val HEADER_LABEL = "Notes"
}
