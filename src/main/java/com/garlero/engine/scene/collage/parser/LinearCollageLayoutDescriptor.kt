/*
 * Builds row and column collage layouts from pack descriptors by splitting recursively. The first
 * child takes its weight's share of the area, and the remaining children are built the same way
 * into the other side of a composite node. The "horizontal" and "vertical" kinds differ only in
 * the direction they pass to buildLinear, and both report themselves to a visitor before their
 * children.
 */
package com.garlero.engine.scene.collage.parser

import com.garlero.engine.drawer.strategy.v2.BasicLineStrategy2
import com.garlero.engine.geometry.Line
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.RefreshSegment
import com.garlero.engine.scene.collage.node.BasicRectCollageNode
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.ColorNodeDrawer
import com.garlero.engine.scene.collage.node.CompositeCollageNode
import com.garlero.engine.scene.collage.node.NodeDrawer
import com.garlero.engine.scene.collage.node.RefreshProgressSegmentStrategy
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Lays [children] out in a row ([horizontal]) or a column, each taking its weight's share; every
 * dividing line gets a drag handle.
 */
private fun buildLinear(
    children: List<CollageLayoutDescriptor>,
    horizontal: Boolean,
    drawers: List<NodeDrawer>,
    element: CollageElement,
): CollageNode {
    // An empty list still yields a node, a transparent cell, and a single child is returned as is
    // with no divider or handle.
    if (children.isEmpty()) return BasicRectCollageNode(ColorNodeDrawer(android.graphics.Color.TRANSPARENT))
    if (children.size == 1) return children[0].buildCollageNode(drawers, element)
    // A row is split by vertical lines that move horizontally, and a column by horizontal lines
    // that move vertically.
    val line = if (horizontal) Line.VERTICAL else Line.HORIZONTAL
    val refresh: RefreshProgressSegmentStrategy = if (horizontal) RefreshSegment.horizontal else RefreshSegment.vertical
    // Weights below 1 count as 1, so zero or negative weights can neither make the total zero nor
    // give a negative share.
    val total = children.sumOf { it.weight.coerceAtLeast(1) }.toFloat()
    val first = children[0].buildCollageNode(drawers, element)
    val rest = buildLinear(children.drop(1), horizontal, drawers, element)
    // Example: weights 1, 2 and 1 give a total of 4, so progress 0.25 here; the recursive call on
    // weights 2 and 1 then passes 2/3.
    return CompositeCollageNode(first, rest, BasicLineStrategy2(line), refresh, children[0].weight.coerceAtLeast(1) / total)
        .also { element.addHelper(it.getHelper { element.dividerDrawable }) }
}

@Serializable
@SerialName("horizontal")
class HorizontalCollageLayoutDescriptor(
    val children: List<CollageLayoutDescriptor>,
    override val weight: Int = 1,
) : CollageLayoutDescriptor {
    override fun buildCollageNode(drawers: List<NodeDrawer>, element: CollageElement) =
        buildLinear(children, true, drawers, element)

    /**
     * Pre-order and depth first: the parent is visited, then each child's whole subtree in list
     * order.
     */
    override fun visit(visitor: (CollageLayoutDescriptor) -> Unit) {
        visitor(this)
        children.forEach { it.visit(visitor) }
    }
}

@Serializable
@SerialName("vertical")
class VerticalCollageLayoutDescriptor(
    val children: List<CollageLayoutDescriptor>,
    override val weight: Int = 1,
) : CollageLayoutDescriptor {
    override fun buildCollageNode(drawers: List<NodeDrawer>, element: CollageElement) =
        buildLinear(children, false, drawers, element)

    override fun visit(visitor: (CollageLayoutDescriptor) -> Unit) {
        visitor(this)
        children.forEach { it.visit(visitor) }
    }
}
