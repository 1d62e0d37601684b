/*
 * Gives no-op bodies for the four progress callbacks, so subclasses override only what they need.
 */
package com.garlero.engine

open class DefaultRenderProgressListener : RenderProgressListener{
    override fun onRenderStart() {
    }

    override fun onRenderProgress(progress: Float) {
    }

    override fun onRenderFinish(success: Boolean) {
    }

    override fun onInterrupt() {
    }
}
