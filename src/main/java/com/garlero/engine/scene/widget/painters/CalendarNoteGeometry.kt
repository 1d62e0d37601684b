package com.garlero.engine.scene.widget.painters

import android.graphics.Path
import android.graphics.RectF

/** Precomputed positions for drawing the calendar note widget. */
class CalendarNoteGeometry(
    /** Rows' shared time label x. */
    val labelX: Float,
    /** Rules' right end (content right edge). */
    val lineEnd: Float,
    val row1: CalendarNoteRow,
    val row2: CalendarNoteRow,
    val chip: RectF,
    /** Rounded chip shape — also the bar's clip. */
    val chipPath: Path,
    /** Note text layout origin inside the chip. */
    val noteX: Float,
    val noteY: Float,
)
