/*
 * Defines a GPU render node for the calling engine: set progress, load at a size, prepare
 * offscreen work, draw to the current target and release. Readiness and the offscreen pass report
 * true by default.
 */
package com.garlero.engine.gl2.drawer

import com.garlero.engine.gl2.engine.ChangeState

interface GLDrawer {

    fun isReadyToDraw(): Boolean {
        return true
    }

    fun setProgress(progress: Float, time: Long)

    fun preloadResources() {}

    fun unloadResources() {}

    fun load(width: Int, height: Int)

    /**
     * Returns whether offscreen preparation ran; the default has no work to do.
     */
    fun drawOffscreen(): Boolean {
        return true
    }

    fun draw(
        posX: Int,
        posY: Int,
        width: Int,
        height: Int,
        flipY: Boolean,
        scaleX: Float,
        scaleY: Float,
        translateX: Float,
        translateY: Float,
        setRenderTarget: () -> Unit = {}
    )

    fun release()

    fun setNewSize(width: Int, height: Int)

    fun mutateState(state: ChangeState) {}

}
