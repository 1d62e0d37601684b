/*
 * Immutable bundle of a CalendarMonthGrid with the cell sizes, offsets, radius and center lines
 * for placing it.
 */
package com.garlero.engine.scene.widget.painters

class CalendarExpandedGeometry(
    val grid: CalendarMonthGrid,
    val gridLeft: Float,
    val rowsTop: Float,
    val cellWidth: Float,
    val cellHeight: Float,
    val dayCenterOffset: Float,
    val circleRadius: Float,
    val titleCenterY: Float,
    val weekCenterY: Float,
    val weekUnderlineY: Float
)
