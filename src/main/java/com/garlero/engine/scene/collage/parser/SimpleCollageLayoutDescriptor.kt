/*
 * Builds a single rectangular collage node from a descriptor serialized under the name "simple".
 * Its drawer is the first one in the list whose nodeId equals id, or a new one from the element.
 * An optional nested descriptor is built first with the same inputs and passed into the node.
 */
package com.garlero.engine.scene.collage.parser

import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.BasicRectCollageNode
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.NodeDrawer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("simple")
internal class SimpleCollageLayoutDescriptor(
    private val id: Int = 0,
    override val weight: Int = 1,
    private val fakePathNode: CollageLayoutDescriptor? = null
) : CollageLayoutDescriptor {

    override fun buildCollageNode(drawers: List<NodeDrawer>, element: CollageElement): CollageNode {
        val nodeDrawer = drawers.find { it.nodeId == id } ?: element.createNodeDrawer(id)
        val fNode = fakePathNode?.buildCollageNode(drawers, element)
        return BasicRectCollageNode(nodeDrawer, fNode)
    }

    /**
     * Only this descriptor reaches the visitor; fakePathNode is not visited.
     */
    override fun visit(visitor: (CollageLayoutDescriptor) -> Unit) {
        visitor.invoke(this)
    }
}
