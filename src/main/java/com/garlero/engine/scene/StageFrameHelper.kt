package com.garlero.engine.scene

/**
 * The work of one frame handle (scale, rotate, move, resize) while its touch moves; [onProgress]
 * gets the touch point in stage coordinates.
 */
fun interface StageFrameHelper {
    fun onProgress(x: Float, y: Float)
}

/** Listener of the stage frame's handles. */
interface HelperClickListener
