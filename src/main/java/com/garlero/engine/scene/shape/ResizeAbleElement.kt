package com.garlero.engine.scene.shape

import android.graphics.PointF
import android.graphics.RectF

/**
 * An element whose sides can be dragged by the frame's resize handles.
 */
interface ResizeAbleElement {
    enum class ResizeDirection {
        LEFT, TOP, RIGHT, BOTTOM;

        /** The middle of this side of [bounds], where its handle sits. */
        fun getHandlePoint(bounds: RectF): PointF = when (this) {
            LEFT -> PointF(bounds.left, bounds.centerY())
            TOP -> PointF(bounds.centerX(), bounds.top)
            RIGHT -> PointF(bounds.right, bounds.centerY())
            BOTTOM -> PointF(bounds.centerX(), bounds.bottom)
        }
    }

    /** The sides that currently show a resize handle. */
    val supportedDirections: List<ResizeDirection>

    /** Moves the [direction] side outwards by [sizeChange] (inwards when negative). */
    fun resize(sizeChange: Float, direction: ResizeDirection)
}
