/*
 * Builds one image cell clipped to an SVG path from a pack descriptor. It has no children, so
 * visiting reports only itself.
 */
package com.garlero.engine.scene.collage.parser

import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.BasicRectCollageNode
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.NodeDrawer
import com.garlero.engine.scene.collage.node.SvgClipCollageNode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An image cell shaped by the SVG path data [path], stretched onto the cell's area. */
@Serializable
@SerialName("svg")
class SVGCollageLayoutDescriptor(
    val path: String,
    private val id: Int = 0,
    override val weight: Int = 1,
) : CollageLayoutDescriptor {

    override fun buildCollageNode(drawers: List<NodeDrawer>, element: CollageElement): CollageNode {
        // The drawer is matched by nodeId, not by list position, so the first drawer whose nodeId
        // equals id is used, and the element creates one when none matches.
        val nodeDrawer = drawers.find { it.nodeId == id } ?: element.createNodeDrawer(id)
        return SvgClipCollageNode(path, BasicRectCollageNode(nodeDrawer))
    }

    override fun visit(visitor: (CollageLayoutDescriptor) -> Unit) {
        visitor(this)
    }
}
