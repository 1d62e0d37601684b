package com.garlero.engine.scene.collage.node

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.Bundle
import androidx.core.graphics.PathParser
import com.garlero.engine.geometry.fitInside

/**
 * Clips [child] to the SVG path data [svg], stretched onto the node's bounds, or fitted inside
 * them with the path's own aspect ratio when [keepAspectRatio].
 */
class SvgClipCollageNode(
    svg: String,
    private val child: CollageNode,
    private val keepAspectRatio: Boolean = false,
) : CollageNode() {

    private val originPath: Path = PathParser.createPathFromPathData(svg)
    private val originBounds = RectF().also { originPath.computeBounds(it, true) }
    private val pathMatrix = Matrix()
    private val dstRect = RectF()

    /** The clip area of the last bounds pass. */
    val region = Region()

    /** Width over height of the SVG path. */
    val aspectRatio: Float get() = originBounds.width() / originBounds.height()

    fun getOriginPathBounds(r: RectF) {
        r.set(originBounds)
    }

    override fun computeClipPathAndBounds(bounds: RectF, parentRegion: Region, progress: Float, spacing: Float) {
        dstRect.set(bounds)
        if (keepAspectRatio && originBounds.width() > 0f && originBounds.height() > 0f) {
            dstRect.set(0f, 0f, originBounds.width(), originBounds.height())
            dstRect.fitInside(bounds)
        }
        pathMatrix.setRectToRect(originBounds, dstRect, Matrix.ScaleToFit.FILL)
        clipPath.set(originPath)
        clipPath.transform(pathMatrix)
        clipRegion.setPath(clipPath, parentRegion)
        region.set(clipRegion)
        clipBounds.set(clipRegion.bounds)
        child.computeClipPathAndBounds(RectF(clipBounds), clipRegion, progress, spacing)
    }

    override fun isDirty(): Boolean = child.isDirty()

    override fun draw(c: Canvas) {
        val count = c.save()
        c.clipPath(clipPath)
        try {
            child.draw(c)
        } finally {
            c.restoreToCount(count)
        }
    }

    override fun hitClipRegion(x: Float, y: Float): CollageNode? =
        if (clipRegion.contains(x.toInt(), y.toInt())) child.hitClipRegion(x, y) else null

    override fun traverseClipPath(action: (Path) -> Unit) {
        child.traverseClipPath(action)
    }

    override fun saveBasic(b: Bundle) = child.saveBasic(b)

    override fun restoreBasic(b: Bundle) = child.restoreBasic(b)

    override fun setEditActive(isActive: Boolean) = child.setEditActive(isActive)

    override fun containsNode(node: CollageNode) = this == node || child.containsNode(node)
}

/** This node clipped to the SVG path data [svg], kept in its aspect ratio. */
fun CollageNode.wrapInSVG(svg: String): CollageNode = SvgClipCollageNode(svg, this, true)
