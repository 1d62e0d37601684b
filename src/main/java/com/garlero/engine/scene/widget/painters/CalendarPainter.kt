/*
 * Lays out and paints a calendar month in one of two forms, chosen by the mode value: a fixed
 * square card or a taller full-width month view. measure turns the date value, or today when it is
 * absent, into a CalendarMonthGrid, works out every position once, and stores them with the grid
 * in a geometry payload on the WidgetLayout. draw casts that payload back, so it must receive a
 * layout measured under the same mode. Both forms fill the outline first, then draw the title, the
 * weekday initials and the day numbers, with a filled circle behind the selected day. The paints,
 * the pill rectangle, the matrix and the icon path are shared object state, and their colours or
 * contents are set again before each use.
 */
package com.garlero.engine.scene.widget.painters

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import androidx.core.graphics.ColorUtils

import com.garlero.engine.scene.widget.WidgetClock
import com.garlero.engine.scene.widget.WidgetIcons
import com.garlero.engine.scene.widget.WidgetLayout
import com.garlero.engine.scene.widget.WidgetPainter
import com.garlero.engine.scene.widget.WidgetType
import com.garlero.engine.scene.widget.WidgetTypefaces
import com.garlero.engine.scene.widget.WidgetValue
import com.garlero.engine.scene.widget.choice
import com.garlero.engine.scene.widget.dpx
import com.garlero.engine.scene.widget.epochDay

import kotlin.math.min

/**
 * Paints the calendar widget: a compact month card, or a full-width month view
 * when the `mode` choice is `expanded`.
 */
internal object CalendarPainter : WidgetPainter {

    /**
     * Side of the square compact card, so width and height are equal.
     */
    private const val SIZE_DP = 158f
    private const val RADIUS_DP = 27f
    private const val ROW_GAP_DP = 1f

    private const val PAD_H_DP = 12f
    private const val PAD_TOP_DP = 18f
    /**
     * Used only when the month needs six rows, as the space left below the last row.
     */
    private const val PAD_BOTTOM_SIX_ROWS_DP = 8f

    private const val TITLE_PAD_LEFT_DP = 6f
    private const val TITLE_PAD_TOP_DP = 2f
    private const val TITLE_GAP_DP = 6f
    private const val TITLE_CAP_DP = 8f

    private const val TITLE_TEXT_DP = 11.75f
    private const val DAY_TEXT_DP = 10f
    private const val CELL_DP = 18f

    // Six equal gaps share what the seven cells leave of the padded width.
    private const val CELL_GAP_DP = (SIZE_DP - 2f * PAD_H_DP - 7f * CELL_DP) / 6f
    /**
     * Row count at or above which the compact rows are stretched instead of keeping the natural
     * pitch.
     */
    private const val SIX_ROWS = 6

    private const val LIGHT_FOREGROUND = 0xFF000000.toInt()
    private const val LIGHT_BACKGROUND = 0xFFFFFFFF.toInt()
    private const val DARK_FOREGROUND = 0xFFFFFFFF.toInt()
    private const val DARK_BACKGROUND = 0xFF2C2C2C.toInt()
    /**
     * drawCompact turns this into alpha 114, since 0.45 * 255 = 114.75 is truncated by toInt.
     */
    private const val WEEKEND_ALPHA = 0.45f

    /**
     * Shared by the compact title and the compact selection circle.
     */
    private const val ACCENT = 0xFFFE373C.toInt()

    private const val EXP_SEPARATOR_DP = 0.3f
    private const val EXP_WEEK_TEXT_DP = 10f
    private const val EXP_DAY_TEXT_DP = 18f
    private const val EXP_TITLE_TEXT_DP = 22f

    /**
     * Lazy, so textSize is computed by dpx on first use rather than when the object loads.
     */
    private val titlePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = dpx(TITLE_TEXT_DP)
            typeface = WidgetTypefaces.medium
            color = ACCENT
        }
    }
    /**
     * Centre-aligned, so the x passed to drawText is the column centre; its colour is reassigned
     * before every glyph.
     */
    private val dayPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = dpx(DAY_TEXT_DP)
            typeface = WidgetTypefaces.medium
            textAlign = Paint.Align.CENTER
        }
    }
    /**
     * Shared by both backgrounds and the header pills, so each caller sets its colour right before
     * drawing.
     */
    private val fillPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val circlePaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ACCENT } }

    /**
     * Any choice other than "expanded" selects the compact card.
     */
    fun isExpanded(values: Map<String, WidgetValue>): Boolean = values.choice("mode") == "expanded"

    override fun measure(type: WidgetType, values: Map<String, WidgetValue>): WidgetLayout {
        // The grid is built here once and travels to draw inside the payload, so draw never reads
        // the date value.
        val grid = CalendarMonthGrid.of(values.epochDay("date") ?: WidgetClock.todayEpochDay())

        if (isExpanded(values)) return measureExpanded(grid)
        return measureCompact(grid)
    }

    /**
     * The branch must match the one measure took, because each draw path casts the payload to its
     * own geometry class.
     */
    override fun draw(canvas: Canvas, type: WidgetType, layout: WidgetLayout, values: Map<String, WidgetValue>) {
        if (isExpanded(values)) {
            drawExpanded(canvas, layout, values)
            return
        }
        drawCompact(canvas, layout, values)
    }

    /**
     * In dp terms: titleTop = 18 + 2 = 20, weekdayTop = 20 + 8 + 6 = 34, rowsTop = 34 + 18 + 1 =
     * 53. With six rows the pitch is (158 - 8 - 53) / 6 ≈ 16.17 dp, so the last row ends at 150
     * dp.
     */
    private fun measureCompact(grid: CalendarMonthGrid): WidgetLayout {
        val size = dpx(SIZE_DP)

        val titleTop = dpx(PAD_TOP_DP + TITLE_PAD_TOP_DP)
        val weekdayTop = titleTop + dpx(TITLE_CAP_DP + TITLE_GAP_DP)
        val rowsTop = weekdayTop + dpx(CELL_DP + ROW_GAP_DP)

        // Six rows stretch down to the bottom padding; fewer rows keep the natural pitch.
        val rowPitch = if (grid.rows >= SIX_ROWS) {
            (size - dpx(PAD_BOTTOM_SIX_ROWS_DP) - rowsTop) / grid.rows
        } else {
            // A natural pitch of 19 dp, so five rows end at 53 + 95 = 148 dp, inside the 158 dp
            // square.
            dpx(CELL_DP + ROW_GAP_DP)
        }
        val rowsBottom = rowsTop + grid.rows * rowPitch

        // The date part spans the grid area from the top padding to the last row; the theme part
        // covers the whole card.
        val region = mapOf(
            "date" to RectF(dpx(PAD_H_DP), dpx(PAD_TOP_DP), size - dpx(PAD_H_DP), rowsBottom),
            "theme" to RectF(0f, 0f, size, size),
        )
        val outline = Path().apply {
            val r = dpx(RADIUS_DP)
            addRoundRect(RectF(0f, 0f, size, size), r, r, Path.Direction.CW)
        }
        // The circle radius takes the smaller of cell size and pitch, so six stretched rows give
        // about 8.08 dp instead of 9 dp and neighbouring circles do not overlap.
        return WidgetLayout(
            width = size,
            height = size,
            parts = region,
            textLayouts = emptyMap(),
            outline = outline,
            payload = CalendarGeometry(
                grid = grid,
                titleBaseline = titleTop + dpx(TITLE_CAP_DP),
                weekdayCenterY = weekdayTop + dpx(CELL_DP) / 2f,
                rowsTop = rowsTop,
                rowPitch = rowPitch,
                circleRadius = min(dpx(CELL_DP), rowPitch) / 2f,
            ),
        )
    }

    /**
     * Reads only theme from values; all positions come from the payload that measureCompact built.
     */
    private fun drawCompact(canvas: Canvas, layout: WidgetLayout, values: Map<String, WidgetValue>) {
        val geometry = layout.payload as CalendarGeometry
        val grid = geometry.grid
        val dark = values.choice("theme") == "dark"
        val foreground = if (dark) DARK_FOREGROUND else LIGHT_FOREGROUND
        // The weekend colour is the foreground with reduced alpha, so it follows the theme
        // automatically.
        val weekend = ColorUtils.setAlphaComponent(foreground, (WEEKEND_ALPHA * 255).toInt())

        fillPaint.color = if (dark) DARK_BACKGROUND else LIGHT_BACKGROUND
        // The background goes first because later draws paint over it.
        canvas.drawPath(layout.outline, fillPaint)

        // The title is left-aligned, starting at 12 + 6 = 18 dp, with the baseline measureCompact
        // computed.
        canvas.drawText(grid.monthTitle, dpx(PAD_H_DP + TITLE_PAD_LEFT_DP), geometry.titleBaseline, titlePaint)

        // dayPaint is recoloured for each column, since weekend columns use the faded colour.
        for (column in 0 until 7) {
            dayPaint.color = if (grid.isWeekend(column)) weekend else foreground
            canvas.drawText(
                grid.weekdayInitial(column),
                columnCenterX(column),
                textBaseline(dayPaint, geometry.weekdayCenterY),
                dayPaint,
            )
        }

        // Each day's row and column come from the grid. For example, with the six-row pitch of
        // about 16.17 dp, a day in row 2 is centred at 53 + 2 × 16.17 + 8.08 ≈ 85.4 dp.
        for (day in 1..grid.daysInMonth) {
            val cell = grid.cell(day)
            val cx = columnCenterX(cell.column)
            val cy = geometry.rowsTop + cell.row * geometry.rowPitch + geometry.rowPitch / 2f

            // The circle is drawn before the number so the number stays visible on top of it.
            if (day == grid.selectedDay) {
                canvas.drawCircle(cx, cy, geometry.circleRadius, circlePaint)
                dayPaint.color = SELECTED_FOREGROUND
            } else {
                dayPaint.color = if (grid.isWeekend(cell.column)) weekend else foreground
            }
            canvas.drawText(day.toString(), cx, textBaseline(dayPaint, cy), dayPaint)
        }
    }

    /**
     * Sizes for the expanded view, in dp, passed through dpx where used.
     */
    private const val EXP_WIDTH_DP = 393f
    private const val EXP_HEADER_H_DP = 68f
    private const val EXP_CELL_W_DP = 53f
    private const val EXP_CELL_H_DP = 70f
    private const val EXP_PILL_W_DP = 80f
    private const val EXP_PILL_H_DP = 40f
    private const val EXP_PILL_TOP_DP = 16f
    private const val EXP_PAD_H_DP = 18f
    private const val EXP_RADIUS_DP = 16f
    private const val EXP_TITLE_BLOCK_DP = 48f
    private const val EXP_WEEK_H_DP = 17f
    private const val EXP_DAY_CENTER_DP = 22.5f
    private const val EXP_MAGNIFIER_DP = 20f
    private const val EXP_CHEVRON_W_DP = 18f
    private const val EXP_CHEVRON_H_DP = 24f
    private const val EXP_YEAR_TEXT_DP = 17f
    private const val EXP_ICON_GAP_DP = 20f
    private const val EXP_PLUS_DP = 17f
    private const val EXP_CHEVRON_GAP_DP = 5f
    private const val EXP_CIRCLE_R_DP = 16f

    private const val EXP_LIGHT_PILL = 0xFFF8F8F8.toInt()
    private const val EXP_DARK_PILL = 0xFF474747.toInt()
    private const val EXP_SELECTED = 0xFFFF3B30.toInt()
    private const val EXP_SEPARATOR = 0xFFAEAEB2.toInt()
    private const val EXP_LIGHT_WEEKEND = 0xFF8E8E93.toInt()
    private const val EXP_DARK_WEEKEND = 0xFF9B9B9B.toInt()

    private val expTitlePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = dpx(EXP_TITLE_TEXT_DP)
            typeface = WidgetTypefaces.bold
        }
    }
    private val expWeekPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = dpx(EXP_WEEK_TEXT_DP)
            typeface = WidgetTypefaces.medium
            textAlign = Paint.Align.CENTER
        }
    }
    private val expDayPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = dpx(EXP_DAY_TEXT_DP)
            typeface = WidgetTypefaces.regular
            textAlign = Paint.Align.CENTER
        }
    }
    private val expYearPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = dpx(EXP_YEAR_TEXT_DP)
            typeface = WidgetTypefaces.regular
        }
    }
    private val expCirclePaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG).apply { color = EXP_SELECTED } }
    private val expSeparatorPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = EXP_SEPARATOR
            strokeWidth = dpx(EXP_SEPARATOR_DP)
        }
    }
    /**
     * One rectangle, reset for the left pill and again for the right pill.
     */
    private val expPillRect: RectF by lazy { RectF() }

    /**
     * In dp terms: rowsTop = 68 + 48 + 17 = 133, gridLeft = (393 - 7 × 53) / 2 = 11, titleCenterY
     * = 68 + 24 = 92, weekCenterY = 68 + 48 + 8.5 = 124.5.
     */
    private fun measureExpanded(grid: CalendarMonthGrid): WidgetLayout {
        val width = dpx(EXP_WIDTH_DP)
        val header = dpx(EXP_HEADER_H_DP)
        // The week row ends where the day rows begin.
        val rowsTop = header + dpx(EXP_TITLE_BLOCK_DP + EXP_WEEK_H_DP)
        // The height grows with the row count: five rows give 133 + 350 = 483 dp, six rows 553 dp.
        val height = rowsTop + grid.rows * dpx(EXP_CELL_H_DP)

        // The date part starts below the header pills and runs to the bottom, so it includes the
        // title and weekday row.
        val region = mapOf(
            "date" to RectF(0f, header, width, height),
            "theme" to RectF(0f, 0f, width, height),
        )
        val outline = Path().apply {
            val r = dpx(EXP_RADIUS_DP)
            addRoundRect(RectF(0f, 0f, width, height), r, r, Path.Direction.CW)
        }
        return WidgetLayout(
            width = width,
            height = height,
            parts = region,
            textLayouts = emptyMap(),
            outline = outline,
            payload = CalendarExpandedGeometry(
                // The seven columns are centred horizontally.
                gridLeft = (width - 7f * dpx(EXP_CELL_W_DP)) / 2f,
                rowsTop = rowsTop,
                cellWidth = dpx(EXP_CELL_W_DP),
                cellHeight = dpx(EXP_CELL_H_DP),
                dayCenterOffset = dpx(EXP_DAY_CENTER_DP),
                circleRadius = dpx(EXP_CIRCLE_R_DP),
                titleCenterY = header + dpx(EXP_TITLE_BLOCK_DP) / 2f,
                weekCenterY = header + dpx(EXP_TITLE_BLOCK_DP) + dpx(EXP_WEEK_H_DP) / 2f,
                weekUnderlineY = rowsTop,
                grid = grid,
            ),
        )
    }

    /**
     * Weekend days use fixed greys here rather than the faded foreground of the compact card.
     */
    private fun drawExpanded(canvas: Canvas, layout: WidgetLayout, values: Map<String, WidgetValue>) {
        val geometry = layout.payload as CalendarExpandedGeometry
        val grid = geometry.grid
        val dark = values.choice("theme") == "dark"
        val foreground = if (dark) DARK_FOREGROUND else LIGHT_FOREGROUND
        val weekend = if (dark) EXP_DARK_WEEKEND else EXP_LIGHT_WEEKEND

        fillPaint.color = if (dark) DARK_BACKGROUND else LIGHT_BACKGROUND
        canvas.drawPath(layout.outline, fillPaint)

        // The pills are drawn before the title, and they stay in the header band above it.
        drawHeaderPills(canvas, layout.width, grid, if (dark) EXP_DARK_PILL else EXP_LIGHT_PILL, foreground)

        expTitlePaint.color = foreground
        canvas.drawText(
            grid.monthName,
            dpx(EXP_PAD_H_DP),
            textBaseline(expTitlePaint, geometry.titleCenterY),
            expTitlePaint,
        )

        expWeekPaint.color = foreground
        for (column in 0 until 7) {
            // Column centres come from gridLeft and cellWidth, so column 0 is at 11 + 26.5 = 37.5
            // dp.
            val cx = geometry.gridLeft + column * geometry.cellWidth + geometry.cellWidth / 2f
            canvas.drawText(
                grid.weekdayInitial(column),
                cx,
                textBaseline(expWeekPaint, geometry.weekCenterY),
                expWeekPaint,
            )
        }

        // The line under the weekday row spans the full width, unlike the per-cell separators
        // below it.
        canvas.drawLine(0f, geometry.weekUnderlineY, layout.width, geometry.weekUnderlineY, expSeparatorPaint)
        // Row 0 is skipped because its top edge is the full-width underline.
        for (row in 1 until grid.rows) {
            val y = geometry.rowsTop + row * geometry.cellHeight
            // A separator only sits above a cell that holds a day.
            for (column in 0 until 7) {
                // The left side is the day number in that cell. With 3 leading blanks and 31 days,
                // row 4 gives day 31 at column 5 and 32 at column 6, so the loop breaks before
                // column 6.
                if (row * 7 + column - grid.leadingBlanks + 1 > grid.daysInMonth) break
                val x = geometry.gridLeft + column * geometry.cellWidth
                canvas.drawLine(x, y, x + geometry.cellWidth, y, expSeparatorPaint)
            }
        }

        // The numbers sit 22.5 dp below each row top rather than at the 35 dp midpoint of a 70 dp
        // cell, so they are in the upper part of the cell.
        for (day in 1..grid.daysInMonth) {
            val cell = grid.cell(day)
            val cx = geometry.gridLeft + cell.column * geometry.cellWidth + geometry.cellWidth / 2f
            val cy = geometry.rowsTop + cell.row * geometry.cellHeight + geometry.dayCenterOffset

            if (day == grid.selectedDay) {
                canvas.drawCircle(cx, cy, geometry.circleRadius, expCirclePaint)
                expDayPaint.color = SELECTED_FOREGROUND
            } else {
                expDayPaint.color = if (grid.isWeekend(cell.column)) weekend else foreground
            }
            canvas.drawText(day.toString(), cx, textBaseline(expDayPaint, cy), expDayPaint)
        }
    }

    /**
     * Draws the two header pills: the year with a back chevron on the left, and
     * the search and add icons on the right.
     */
    private fun drawHeaderPills(canvas: Canvas, width: Float, grid: CalendarMonthGrid, pill: Int, foreground: Int) {
        // In dp terms: the pills are 80 × 40 with top at 16, radius 20 gives fully round ends, and
        // both contents centre on y = 36.
        val top = dpx(EXP_PILL_TOP_DP)
        val side = dpx(EXP_PILL_W_DP)
        val height = dpx(EXP_PILL_H_DP)
        val radius = height / 2f
        val centre = top + height / 2f

        fillPaint.color = pill

        val leftEdge = dpx(EXP_PAD_H_DP)
        // The left pill spans 18 to 98 dp.
        expPillRect.set(leftEdge, top, leftEdge + side, top + height)
        canvas.drawRoundRect(expPillRect, radius, radius, fillPaint)

        val year = grid.year.toString()
        expYearPaint.color = foreground
        // Chevron, gap and year are centred in the pill as one group.
        val yearTextWidth = dpx(EXP_CHEVRON_W_DP + EXP_CHEVRON_GAP_DP) + expYearPaint.measureText(year)
        // The group is chevron, 5 dp gap, then year. Its start is the pill centre (58 dp) minus
        // half the group's width.
        var cursor = expPillRect.centerX() - yearTextWidth / 2f

        // The view-box size 18 × 24 equals the dp size, so the icon is scaled only by the dpx
        // factor.
        drawIcon(canvas, chevronPath, cursor, centre - dpx(EXP_CHEVRON_H_DP) / 2f,
            EXP_CHEVRON_W_DP, EXP_CHEVRON_H_DP, 18f, 24f, foreground)
        cursor += dpx(EXP_CHEVRON_W_DP + EXP_CHEVRON_GAP_DP)
        canvas.drawText(year, cursor, textBaseline(expYearPaint, centre), expYearPaint)

        // The right pill mirrors the left from the right edge: on a 393 dp width it spans 295 to
        // 375 dp.
        val rightEdge = width - dpx(EXP_PAD_H_DP)
        expPillRect.set(rightEdge - side, top, rightEdge, top + height)
        canvas.drawRoundRect(expPillRect, radius, radius, fillPaint)

        // Magnifier, gap and plus are centred in the pill as one group.
        val icons = EXP_MAGNIFIER_DP + EXP_ICON_GAP_DP + EXP_PLUS_DP
        // The group is 20 + 20 + 17 = 57 dp wide, so it starts at 335 - 28.5 = 306.5 dp. The
        // magnifier ends at 326.5 dp, and the plus spans 346.5 to 363.5 dp.
        var pen = expPillRect.centerX() - dpx(icons) / 2f
        drawIcon(canvas, magnifierPath, pen, centre - dpx(EXP_MAGNIFIER_DP) / 2f,
            EXP_MAGNIFIER_DP, EXP_MAGNIFIER_DP, 20f, 20f, foreground)
        pen += dpx(EXP_MAGNIFIER_DP + EXP_ICON_GAP_DP)
        drawIcon(canvas, plusPath, pen, centre - dpx(EXP_PLUS_DP) / 2f,
            EXP_PLUS_DP, EXP_PLUS_DP, 17f, 17f, foreground)
    }

    /**
     * Built once on first use by WidgetIcons.path, in its own view-box units that drawIcon later
     * scales.
     */
    private val chevronPath: Path by lazy {
        WidgetIcons.path(
            "M5 12.5C5 12.7305 5.08948 12.9271 5.27532 13.1034L10.6441 18.2763C10.7886 18.4254 10.9813 18.5 11.2016 18.5C11.649 18.5 12 18.161 12 17.7136C12 17.4966 11.9105 17.3 11.7591 17.1508L6.92035 12.5L11.7591 7.84915C11.9105 7.69322 12 7.49661 12 7.27966C12 6.83898 11.649 6.5 11.2016 6.5C10.9813 6.5 10.7886 6.57458 10.6441 6.72373L5.27532 11.8966C5.08948 12.0729 5.00688 12.2695 5 12.5Z",
        )
    }

    private val magnifierPath: Path by lazy {
        WidgetIcons.path(
            "M8.16782 16.181C9.94158 16.181 11.5773 15.6128 12.9156 14.666L17.9501 19.6528C18.1838 19.8843 18.4918 20 18.821 20C19.5114 20 20 19.474 20 18.8006C20 18.485 19.8938 18.1799 19.6601 17.959L14.6575 12.9932C15.709 11.6255 16.3356 9.93161 16.3356 8.09048C16.3356 3.64019 12.6606 0 8.16782 0C3.68561 0 0 3.62967 0 8.09048C0 12.5408 3.67499 16.181 8.16782 16.181ZM8.16782 14.4345C4.66277 14.4345 1.76314 11.5623 1.76314 8.09048C1.76314 4.61862 4.66277 1.74645 8.16782 1.74645C11.6729 1.74645 14.5725 4.61862 14.5725 8.09048C14.5725 11.5623 11.6729 14.4345 8.16782 14.4345Z",
        )
    }

    private val plusPath: Path by lazy {
        WidgetIcons.path(
            "M0 8.5C0 9.00485 0.422424 9.41697 0.91697 9.41697H7.58303V16.083C7.58303 16.5776 7.99515 17 8.5 17C9.00485 17 9.42727 16.5776 9.42727 16.083V9.41697H16.083C16.5776 9.41697 17 9.00485 17 8.5C17 7.99515 16.5776 7.57273 16.083 7.57273H9.42727V0.91697C9.42727 0.422424 9.00485 0 8.5 0C7.99515 0 7.58303 0.422424 7.58303 0.91697V7.57273H0.91697C0.422424 7.57273 0 7.99515 0 8.5Z",
        )
    }

    // Reused across draws to avoid allocating per icon.
    private val iconMatrix: Matrix by lazy { Matrix() }
    /**
     * Destination for each transformed icon; it is overwritten on every drawIcon call.
     */
    private val scaledIcon: Path by lazy { Path() }

    /**
     * Maps a view-box path into a box widthDp × heightDp whose top-left corner is at (x, y) in
     * pixels, then fills it in the given colour.
     */
    private fun drawIcon(canvas: Canvas, source: Path, x: Float, y: Float,
                         widthDp: Float, heightDp: Float, vbWidth: Float, vbHeight: Float,
                         color: Int) {
        // setScale replaces any earlier matrix, and postTranslate applies after the scale, so x
        // and y are not scaled.
        iconMatrix.setScale(dpx(widthDp) / vbWidth, dpx(heightDp) / vbHeight)
        iconMatrix.postTranslate(x, y)
        // The transformed copy goes into scaledIcon and the lazily built source path is left
        // unchanged for the next draw.
        source.transform(iconMatrix, scaledIcon)
        iconPaint.color = color
        canvas.drawPath(scaledIcon, iconPaint)
    }

    private val iconPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * Compact columns start 12 dp in and step 18 + 8/6 ≈ 19.33 dp, so column 0 is centred at 21 dp
     * and column 6 at 137 dp, ending at 146 = 158 - 12.
     */
    private fun columnCenterX(column: Int) =
        dpx(PAD_H_DP) + column * dpx(CELL_DP + CELL_GAP_DP) + dpx(CELL_DP) / 2f

    /**
     * Where a text's BASELINE sits so that its visual centre lands on [centerY].
     */
    private fun textBaseline(paint: Paint, centerY: Float): Float {
        // Ascent is negative and descent positive, so with ascent -10 and descent 3 the baseline
        // falls 3.5 below centerY.
        val m = paint.fontMetrics
        return centerY - (m.ascent + m.descent) / 2f
    }

    /**
     * Colour of the selected day's number in both modes, drawn on top of its circle.
     */
    private const val SELECTED_FOREGROUND = 0xFFFFFFFF.toInt()
}
