package com.garlero.engine.scene

/**
 * Only onProgress must be implemented. Start and finish default to no-ops, so a helper may react
 * to movement alone.
 */
abstract class StageElementHelper {
    /**
     * Called while the touch handled by this [StageElementHelper] moves.
     * [x] and [y] are the coordinates of the touch point.
     */
    abstract fun onProgress(x: Float, y: Float)

    /**
     * Called when the touch handled by this [StageElementHelper] is finished.
     * [x] and [y] are the coordinates of the touch point.
     */
    open fun onHelperFinish(x: Float, y: Float) {}

    /**
     * Called when the touch handled by this [StageElementHelper] is started.
     * [x] and [y] are the coordinates of the touch point.
     */
    open fun onHelperStart(x: Float, y: Float) {}

}
