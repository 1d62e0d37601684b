/*
 * Base for collage layout nodes. A layout pass gives each node a rect and its parent's region.
 * From these the node builds a pixel-aligned clip region, a boundary path and bounds, which are
 * then used for drawing and hit testing.
 */
package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.Bundle

abstract class CollageNode {

    val clipPath = Path()

    val clipBounds = RectF()

    protected val clipRegion = Region()
    protected val bufRegion = Region()

    private val lastInputBounds = RectF()
    private val lastInputRegion = Region()

    abstract fun draw(c: Canvas)
    open fun isDirty(): Boolean = false

    open fun computeClipPathAndBounds(
        bounds: RectF,
        parentRegion: Region,
        progress: Float,
        spacing: Float
    ) {
        clipPath.reset()
        clipPath.addRect(bounds, Path.Direction.CW)

        // Regions work in whole pixels. For example, bounds (0,0,100.5,50) inside a parent region
        // (0,0,80,80) give clipBounds (0,0,80,50).
        clipRegion.setPath(clipPath, parentRegion)
        clipRegion.op(parentRegion, Region.Op.INTERSECT)

        clipPath.set(clipRegion.boundaryPath)
        clipBounds.set(clipRegion.bounds)

        lastInputBounds.set(bounds)
        lastInputRegion.set(parentRegion)
    }

    open fun hitClipRegion(x: Float, y: Float): CollageNode? {
        // Coordinates are truncated, so 9.9 tests pixel 9.
        return if (clipRegion.contains(x.toInt(), y.toInt())) {
            this
        } else {
            null
        }
    }

    open fun saveBasic(b: Bundle) {
    }

    open fun restoreBasic(b: Bundle) {
    }

    open fun setEditActive(isActive: Boolean) {}

    open fun traverseClipPath(action: (Path) -> Unit) {
        action(clipPath)
    }

    open fun containsNode(node: CollageNode) = this == node
}
