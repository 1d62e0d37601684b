/*
 * Immutable month grid with the baselines, row spacing and circle radius for placing it.
 */
package com.garlero.engine.scene.widget.painters

class CalendarGeometry(
    val grid: CalendarMonthGrid,
    val titleBaseline: Float,
    val weekdayCenterY: Float,
    val rowsTop: Float,
    val rowPitch: Float,
    val circleRadius: Float
)
