package com.garlero.engine.scene.widget.painters

import android.graphics.Path
import android.graphics.RectF

/**
 * Layout of the calendar date widget: the plate chip contour, the bar and the
 * text positions, in design-space px.
 */
class CalendarDateGeometry(
    /** Text left edge (weekday / date). */
    val textX: Float,
    /** Width of the content area. */
    val contentWidth: Float,
    /** Baseline of the weekday. */
    val dayBaseline: Float,
    /** Baseline of the date number. */
    val dateBaseline: Float,
    val chipPath: Path,
    val bar: RectF,
    val barRadius: Float,
    /** Left edge of the event text (title, time). */
    val eventX: Float,
    /** Width of the event text. */
    val eventWidth: Float,
    /** Event title baseline. */
    val titleBaseline: Float,
    /** Event time baseline. */
    val timeBaseline: Float,
)
