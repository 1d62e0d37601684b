/*
 * Builds the clip path that ClipPathDrawer2 applies for a given progress.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Path
import android.graphics.RectF
import com.garlero.engine.geometry.Segment

interface ClipPathStrategy2 {
    fun getClipPath(rect: RectF, progress: Float, second: Boolean = false, progressSegment: Segment): Path
}
