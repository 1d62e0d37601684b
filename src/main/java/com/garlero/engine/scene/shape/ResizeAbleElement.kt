package com.garlero.engine.scene.shape

/**
 * An element whose sides can be dragged by the frame's resize handles.
 */
interface ResizeAbleElement {
    enum class ResizeDirection { LEFT, TOP, RIGHT, BOTTOM }

    /** The sides that currently show a resize handle. */
    val supportedDirections: List<ResizeDirection>

    /** Moves the [direction] side outwards by [sizeChange] (inwards when negative). */
    fun resize(sizeChange: Float, direction: ResizeDirection)
}
