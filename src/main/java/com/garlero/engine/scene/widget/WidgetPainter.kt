package com.garlero.engine.scene.widget

import android.graphics.Canvas

/**
 * Draws one [WidgetFamily]: [measure] lays a card out for its values, [draw] paints that layout
 * at the canvas origin.
 */
interface WidgetPainter {
    fun measure(type: WidgetType, values: Map<String, WidgetValue>): WidgetLayout

    fun draw(canvas: Canvas, type: WidgetType, layout: WidgetLayout, values: Map<String, WidgetValue>)
}
