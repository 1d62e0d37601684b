/*
 * Binary split node. The line strategy cuts its clip region into two sides at divisionProgress
 * along a segment, and each side becomes one child's bounds and parent region. Layout recurses
 * only when the inputs change or something in the subtree is dirty. Dragging the helper handle
 * moves the split and resets the cache. Drawing, clip traversal and edit state go to both children
 * in order.
 */
package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.garlero.engine.drawer.strategy.v2.BasicClipPathStrategy2
import com.garlero.engine.drawer.strategy.v2.LineStrategy2
import com.garlero.engine.geometry.Segment
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.StageElementHelper

class CompositeCollageNode(
    val firstNode: CollageNode,
    val secondNode: CollageNode,
    lineStrategy: LineStrategy2,
    private val refreshSegment: RefreshProgressSegmentStrategy,
    progress: Float = 0.5f
) : CollageNode() {

    private val clipStrategy = BasicClipPathStrategy2(lineStrategy)

    private val bufPath = Path()
    private val segment = Segment()

    /**
     * The helper keeps this between 0.1 and 0.9. It is separate from the progress argument, which
     * here only feeds the cache hash.
     */
    private var divisionProgress = progress

    private var doWhenBoundsComputed: (() -> Unit)? = null

    private val cacher = Cacher()

    fun doWhenBoundsComputed(action: CompositeCollageNode.() -> Unit) {
        // One-shot: the wrapper clears itself after it runs, so the action fires only after the
        // next recomputation.
        doWhenBoundsComputed = { action(); doWhenBoundsComputed = null }
    }

    override fun isDirty(): Boolean {
        // Non-short-circuit or. A reset cache anywhere below makes every ancestor recompute and
        // push fresh bounds down.
        return cacher.isDirty() or firstNode.isDirty() or secondNode.isDirty()
    }

    override fun computeClipPathAndBounds(
        bounds: RectF,
        parentRegion: Region,
        progress: Float,
        spacing: Float
    ) {
        cacher.doWhenChanged(isDirty(), bounds, parentRegion, progress) {
            super.computeClipPathAndBounds(bounds, parentRegion, progress, spacing)

            refreshSegment.refresh(segment, clipBounds)

            bufPath.reset()
            bufPath.set(clipStrategy.getClipPath(clipBounds, divisionProgress, true, segment))
            // The side path is clipped to this node's own region. The same bufRegion is reused for
            // the second side, which works because the base computation copies the parent region
            // during the call.
            bufRegion.setPath(bufPath, clipRegion)
            firstNode.computeClipPathAndBounds(
                RectF(bufRegion.bounds),
                bufRegion,
                divisionProgress,
                spacing
            )

            bufPath.reset()
            bufPath.set(clipStrategy.getClipPath(clipBounds, divisionProgress, false, segment))
            bufRegion.setPath(bufPath, clipRegion)
            secondNode.computeClipPathAndBounds(
                RectF(bufRegion.bounds),
                bufRegion,
                divisionProgress,
                spacing
            )
            // Runs after both children have bounds, so the callback can read them.
            doWhenBoundsComputed?.invoke()

            // If getHelper has created a handle, this moves it to the point on the segment for the
            // current split.
            helper?.translateTo(segment.getProgressPoint(divisionProgress))
        }
    }

    override fun hitClipRegion(x: Float, y: Float): CollageNode? {
        // Children are tested first, so the deepest matching leaf wins. This node itself is
        // returned only when the point is in its region but in neither side.
        return firstNode.hitClipRegion(x, y) ?: secondNode.hitClipRegion(x, y)
        ?: super.hitClipRegion(x, y)
    }

    override fun draw(c: Canvas) {
        firstNode.draw(c)
        secondNode.draw(c)
    }

    override fun traverseClipPath(action: (Path) -> Unit) {
        firstNode.traverseClipPath(action)
        secondNode.traverseClipPath(action)
    }

    override fun saveBasic(b: Bundle) {
        super.saveBasic(b)
        b.putFloat("progress", divisionProgress)
        b.putBundle("first", Bundle().also { firstNode.saveBasic(it) })
        b.putBundle("second", Bundle().also { secondNode.saveBasic(it) })
    }

    override fun restoreBasic(b: Bundle) {
        super.restoreBasic(b)
        // Uses 0.5 when no progress was saved. Each child restores from its own nested bundle.
        divisionProgress = b.getFloat("progress", 0.5f)
        b.getBundle("first")?.let { firstNode.restoreBasic(it) }
        b.getBundle("second")?.let { secondNode.restoreBasic(it) }
    }

    // Skips recomputation while bounds, region and progress stay the same; a zero hash marks it dirty
    inner class Cacher {

        private var lastHash = 0
        private var curHash = 0

        fun doWhenChanged(
            dirty: Boolean,
            bounds: RectF,
            parentRegion: Region,
            progress: Float,
            action: () -> Unit
        ) {
            // Sum of the input hashes; for example, progress 0.5 adds 500000. On the first call
            // lastHash is 0, so isDirty() is true and the action runs.
            curHash = bounds.hashCode() + parentRegion.hashCode() + (progress * 1e6f).toInt()

            if (dirty or (curHash != lastHash)) {
                action()
            }

            lastHash = curHash
        }

        fun reset() {
            lastHash = 0
        }

        internal fun isDirty(): Boolean = lastHash == 0
    }

    inner class Helper(private val elementHelper: BasicStageElement.ElementHelper) :
        StageElementHelper() {
        override fun onHelperStart(x: Float, y: Float) {
            this@CompositeCollageNode.setEditActive(true)
        }

        override fun onHelperFinish(x: Float, y: Float) {
            this@CompositeCollageNode.setEditActive(false)
        }

        override fun onProgress(x: Float, y: Float) {
            // The touch is projected onto the segment and clamped, so 0.95 becomes 0.9 and 0.02
            // becomes 0.1.
            val progress = segment.getProgress(PointF(x, y)).coerceAtLeast(0.1f).coerceAtMost(0.9f)
            divisionProgress = progress
            // Makes the next layout pass recompute even though the bounds and region are
            // unchanged.
            cacher.reset()

            val point = segment.getProgressPoint(progress)
            elementHelper.translateTo(point.x, point.y)
        }
    }

    private var helper: BasicStageElement.ElementHelper? = null

    /**
     * The returned helper is also stored so later layout passes can move it. Calling this again
     * replaces the stored helper.
     */
    fun getHelper(helperDrawableGetter: () -> Drawable?): BasicStageElement.ElementHelper {
        val p = segment.getProgressPoint(divisionProgress)
        return object : BasicStageElement.ElementHelper(p.x, p.y) {
            override fun createStageHelper(x: Float, y: Float) = Helper(this)

            override fun drawHelperIcon(canvas: Canvas, b: RectF) {
                // Falls back to the default icon when the getter returns null.
                helperDrawableGetter()?.let { d ->
                    d.setBounds(b.left.toInt(), b.top.toInt(), b.right.toInt(), b.bottom.toInt())
                    d.draw(canvas)
                } ?: super.drawHelperIcon(canvas, b)
            }
        }.also { helper = it }
    }

    override fun setEditActive(isActive: Boolean) {
        firstNode.setEditActive(isActive)
        secondNode.setEditActive(isActive)
    }

    override fun containsNode(node: CollageNode): Boolean {
        return firstNode.containsNode(node) || secondNode.containsNode(node)
    }
}
