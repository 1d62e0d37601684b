package com.garlero.engine.scene.widget.painters

import android.graphics.Path
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.PathParser

/**
 * The chat-bubble plate outline.
 *
 * The shape is a resizable vector: points right of a vertical split are
 * translated on width changes, points below a horizontal split are translated
 * on height changes. Points are classified by their original (design-space)
 * coordinates.
 */
object BubbleOutline {
    /** Outline size in design-space px. */
    const val DESIGN_WIDTH = 150f
    /**
     * Equals the lowest y in PATH_DATA, the bottom of both body and tail.
     */
    const val DESIGN_HEIGHT = 43.0961f

    /**
     * At this width the right corners, starting at x 120.319, shift by about -98.99 and meet the
     * left corners near x 21.33, leaving no straight top or bottom edge.
     */
    const val MIN_WIDTH = 51.009f

    /** Body right edge (x = 141.651); the tail overhangs it by [TAIL_OVERHANG]. */
    const val BODY_RIGHT = 141.651f
    /**
     * 141.651 + 8.348999 = 150, the design width.
     */
    const val TAIL_OVERHANG = 8.348999f

    // Design-space split points; coordinates beyond them move with the
    // width / height change.
    private const val SPLIT_X = 75f
    /**
     * Example: y 21.3323 stays put while 21.599 and 21.7637 move, so the side edges between them
     * stretch with height.
     */
    private const val SPLIT_Y = 21.5f

    /**
     * Upper-case (absolute) commands only: they parse to MoveTo, CurveTo and the like, which both
     * mappers handle; a relative command would hit error().
     */
    private const val PATH_DATA =
        "M120.319 0C131.704 0 141.002 8.92243 141.616 20.1568L141.651 20.1345C" +
            "141.651 20.1345 141.637 20.228 141.63 20.39C141.63 20.4891 141.63 " +
            "20.5826 141.63 20.6811C141.637 20.8981 141.651 21.1139 141.651 21.3323" +
            "V21.599C142.063 36.7152 149.037 42.509 149.079 42.5446C149.372 42.7401 " +
            "149.679 42.9243 150 43.0961H149.972C136.849 43.0898 133.589 38.4659 " +
            "133.589 38.4659L133.582 38.4631C129.938 41.3607 125.331 43.0961 120.319 " +
            "43.0961H21.33C9.54696 43.0961 0 33.5454 0 21.7637V21.3323C0 9.55069 " +
            "9.54696 0 21.33 0H120.319Z"

    private val design: List<PathNode> by lazy {
        PathParser().parsePathString(PATH_DATA).toNodes()
    }

    /** The unstretched outline (design space). */
    fun designNodes(): List<PathNode> = design

    /**
     * Outline of the plate of real size [width]×[height] (design-space px).
     * @param tailLeft mirror the shape horizontally.
     */
    fun stretchedNodes(width: Float, height: Float, tailLeft: Boolean): List<PathNode> {
        // Example: width 200 gives widthDelta 50, moving the tail tip from x 150 to 200.
        val widthDelta = width - DESIGN_WIDTH
        val heightDelta = height - DESIGN_HEIGHT

        fun x(value: Float): Float {
            val moved = if (value > SPLIT_X) value + widthDelta else value
            // Mirroring comes after the shift, so points are still classified by design x; with
            // tailLeft the tip at 200 lands at 0.
            return if (tailLeft) width - moved else moved
        }

        fun y(value: Float): Float =
            if (value > SPLIT_Y) value + heightDelta else value

        return design.map { node ->
            when (node) {
                is PathNode.MoveTo -> PathNode.MoveTo(x(node.x), y(node.y))
                is PathNode.LineTo -> PathNode.LineTo(x(node.x), y(node.y))
                is PathNode.HorizontalTo -> PathNode.HorizontalTo(x(node.x))
                is PathNode.VerticalTo -> PathNode.VerticalTo(y(node.y))
                is PathNode.CurveTo -> PathNode.CurveTo(
                    x(node.x1), y(node.y1),
                    x(node.x2), y(node.y2),
                    x(node.x3), y(node.y3),
                )
                PathNode.Close -> PathNode.Close
                else -> error("Unexpected command in the bubble path: $node")
            }
        }
    }

    /**
     * Android path of the plate of real size [width]×[height] (design-space
     * px), multiplied by [scale].
     */
    fun path(width: Float, height: Float, tailLeft: Boolean, scale: Float): Path {
        // H and V carry one coordinate, so the pen keeps the unscaled current point to supply the
        // other; scale applies only on output.
        val out = Path()
        var penX = 0f
        var penY = 0f
        stretchedNodes(width, height, tailLeft).forEach { node ->
            when (node) {
                is PathNode.MoveTo -> {
                    penX = node.x; penY = node.y
                    out.moveTo(penX * scale, penY * scale)
                }
                is PathNode.LineTo -> {
                    penX = node.x; penY = node.y
                    out.lineTo(penX * scale, penY * scale)
                }
                is PathNode.HorizontalTo -> {
                    penX = node.x
                    out.lineTo(penX * scale, penY * scale)
                }
                is PathNode.VerticalTo -> {
                    penY = node.y
                    out.lineTo(penX * scale, penY * scale)
                }
                is PathNode.CurveTo -> {
                    out.cubicTo(
                        node.x1 * scale, node.y1 * scale,
                        node.x2 * scale, node.y2 * scale,
                        node.x3 * scale, node.y3 * scale,
                    )
                    penX = node.x3; penY = node.y3
                }
                PathNode.Close -> out.close()
                else -> error("Unexpected command in the bubble path: $node")
            }
        }
        return out
    }
}
