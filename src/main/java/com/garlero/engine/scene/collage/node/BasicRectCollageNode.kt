/*
 * Leaf collage node that draws one NodeDrawer inside its computed clip path and passes the clip
 * bounds on to the drawer when they change.
 */
package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.Log
import com.garlero.engine.drawer.strategy.v2.doWhenRectChanged

/**
 * fakePathNode gets the same layout inputs and adds its clip path to traversal, but this node
 * never draws or hit-tests it.
 */
class BasicRectCollageNode(drawer: NodeDrawer, private val fakePathNode: CollageNode? = null) :
    CollageNode() {
    var drawer: NodeDrawer = drawer
        private set

    private val drawerRect = RectF()

    private val TAG = "BasicRectCollageNode"

    internal var dontClip = false

    fun setNewDrawer(d: NodeDrawer) {
        Log.d(TAG, "setNewDrawer() called with: d = $d")
        this.drawer = d
        // Zeroing the comparison rect means the next layout pass sees a non-empty clipBounds as
        // changed. The bounds are also copied now, so the new drawer has a size at once.
        drawerRect.set(0f, 0f, 0f, 0f)
        drawer.bounds.set(clipBounds)
    }

    override fun setEditActive(isActive: Boolean) {
        (drawer as? ImageNodeDrawer)?.setEditActive(isActive)
    }

    override fun computeClipPathAndBounds(
        bounds: RectF,
        parentRegion: Region,
        progress: Float,
        spacing: Float
    ) {
        super.computeClipPathAndBounds(bounds, parentRegion, progress, spacing)
        clipBounds.doWhenRectChanged(drawerRect) {
            drawer.setBounds(clipBounds)
        }
        fakePathNode?.computeClipPathAndBounds(bounds, parentRegion, progress, spacing)
    }

    override fun traverseClipPath(action: (Path) -> Unit) {
        super.traverseClipPath(action)
        fakePathNode?.traverseClipPath(action)
    }

    override fun draw(c: Canvas) {
        if (dontClip) {
            drawer.draw(c)
        } else {
            val saveCount = c.save()
            // Drawing stays inside this node's region. restoreToCount in finally removes the clip
            // even if the drawer throws.
            c.clipPath(clipPath)
            try {
                drawer.draw(c)
            } finally {
                c.restoreToCount(saveCount)
            }
        }
    }
}
