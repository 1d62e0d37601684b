package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF

/**
 * Draws the content of one collage cell ([nodeId], 0 unless given) inside [bounds]; [matrix], [translate] and
 * [scale] place the content within the cell.
 */
interface NodeDrawer {
    val nodeId: Int get() = 0
    val bounds: RectF
    val matrix: Matrix
    var scale: Float

    fun draw(c: Canvas)
    fun translate(dx: Float, dy: Float)
    fun setBounds(bounds: RectF)
}

/** Sets [segment] to run across [bounds] in the direction a collage line moves. */
fun interface RefreshProgressSegmentStrategy {
    fun refresh(segment: com.garlero.engine.geometry.Segment, bounds: RectF)
}
