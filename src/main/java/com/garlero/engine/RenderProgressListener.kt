package com.garlero.engine

/**
 * Progress of a render to an image or a video, from 0 to 1.
 */
interface RenderProgressListener {
    fun onRenderStart()
    fun onRenderProgress(progress: Float)
    fun onRenderFinish(success: Boolean)
    fun onInterrupt()
}
