/*
 * Extends Android's Matrix so that set and the overridden postTranslate, postScale and postRotate
 * overloads call onMatrixChanged after the matrix has changed. Other mutators, such as reset or
 * preConcat, are not overridden and do not call the callback.
 */
package com.garlero.engine.scene

import android.graphics.Matrix

/**
 * Matrix that triggers a callback when modified.
 *
 * @param onMatrixChanged Callback invoked whenever the matrix is modified
 */
class ObservableMatrix(
    val onMatrixChanged: () -> Unit
) : Matrix() {

    override fun set(src: Matrix) {
        super.set(src)
        onMatrixChanged()
    }

    override fun postTranslate(dx: Float, dy: Float): Boolean {
        val result = super.postTranslate(dx, dy)
        onMatrixChanged()
        return result
    }

    override fun postScale(sx: Float, sy: Float, px: Float, py: Float): Boolean {
        val result = super.postScale(sx, sy, px, py)
        onMatrixChanged()
        return result
    }

    override fun postRotate(degrees: Float, px: Float, py: Float): Boolean {
        val result = super.postRotate(degrees, px, py)
        onMatrixChanged()
        return result
    }
}
