package com.garlero.engine.scene.collage.node

import com.garlero.engine.drawer.strategy.v2.BasicLineStrategy2
import com.garlero.engine.geometry.Line
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.RefreshSegment

/**
 * Builds the node trees of the line based collage layouts. Cell i shows drawer i; missing drawers
 * are created by the element. Each visible dividing line gets a drag handle on the element.
 */
object CollageNodeFactory {

    private fun cell(index: Int, drawers: List<NodeDrawer>, element: CollageElement) =
        BasicRectCollageNode(drawers.getOrNull(index) ?: element.createNodeDrawer(index))

    private fun split(
        first: CollageNode,
        second: CollageNode,
        line: Line,
        refreshSegment: RefreshProgressSegmentStrategy,
        progress: Float,
        element: CollageElement?,
    ) = CompositeCollageNode(first, second, BasicLineStrategy2(line), refreshSegment, progress).also { node ->
        element?.let { it.addHelper(node.getHelper { it.dividerDrawable }) }
    }

    /** Two cells divided by [line] at [progress]. */
    fun getCollageNodeByLine(
        line: Line,
        refreshSegment: RefreshProgressSegmentStrategy,
        drawers: List<NodeDrawer>,
        element: CollageElement,
        progress: Float = 0.5f,
    ): CollageNode = split(cell(0, drawers, element), cell(1, drawers, element), line, refreshSegment, progress, element)

    /**
     * Three cells: [invisibleLine] divides the area at [progress] without a handle, and [line]
     * divides one side in two (the second side when [swap]).
     */
    fun getCollageNodeByLinePartial(
        line: Line,
        invisibleLine: Line,
        refreshSegment: RefreshProgressSegmentStrategy,
        invisibleRefreshSegment: RefreshProgressSegmentStrategy,
        drawers: List<NodeDrawer>,
        element: CollageElement,
        progress: Float,
        swap: Boolean,
    ): CollageNode {
        val divided = split(cell(0, drawers, element), cell(1, drawers, element), line, refreshSegment, 0.5f, element)
        val whole = cell(2, drawers, element)
        return if (swap) {
            split(whole, divided, invisibleLine, invisibleRefreshSegment, progress, null)
        } else {
            split(divided, whole, invisibleLine, invisibleRefreshSegment, progress, null)
        }
    }

    /**
     * Three cells: a vertical line at 0.4 with two stacked cells on its left and one on its right
     * (mirrored when [swap]).
     */
    fun getCollageNodedCelled(drawers: List<NodeDrawer>, element: CollageElement, swap: Boolean): CollageNode {
        val stacked = split(cell(0, drawers, element), cell(1, drawers, element), Line.HORIZONTAL, RefreshSegment.vertical, 0.5f, element)
        val single = cell(2, drawers, element)
        return if (swap) {
            split(single, stacked, Line.VERTICAL, RefreshSegment.horizontal, 0.6f, element)
        } else {
            split(stacked, single, Line.VERTICAL, RefreshSegment.horizontal, 0.4f, element)
        }
    }
}
