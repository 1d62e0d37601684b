package com.garlero.engine.ui

import android.graphics.Matrix
import android.graphics.RectF

/** Guide lines of the crop view, as bits. */
object GridFlags {
    const val FLAG_NONE = 0
    const val FLAG_GRID = 1
    const val FLAG_GRID_CENTER_HORIZONTAL = 2
    const val FLAG_GRID_CENTER_VERTICAL = 4
    const val FLAG_ALL = FLAG_GRID or FLAG_GRID_CENTER_HORIZONTAL or FLAG_GRID_CENTER_VERTICAL
}

/** Told the crop view's guide line flags ([GridFlags]) whenever they change. */
fun interface FlagChangeListener {
    fun onFlagChanged(flags: Int)
}

/** An image matrix together with the size of the view it applies in ([viewPort]). */
data class MatrixWrap(val matrix: Matrix?, val viewPort: RectF)
