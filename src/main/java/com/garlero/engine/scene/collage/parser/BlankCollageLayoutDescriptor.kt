/*
 * Describes a decodable layout slot, tagged "blank", that builds a transparent rectangle node and
 * ignores the drawers and element it is given.
 */
package com.garlero.engine.scene.collage.parser

import android.graphics.Color
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.BasicRectCollageNode
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.ColorNodeDrawer
import com.garlero.engine.scene.collage.node.NodeDrawer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("blank")
class BlankCollageLayoutDescriptor(override val weight: Int = 1) : CollageLayoutDescriptor {

    override fun buildCollageNode(drawers: List<NodeDrawer>, element: CollageElement): CollageNode {
        return BasicRectCollageNode(ColorNodeDrawer(Color.TRANSPARENT))
    }

    override fun visit(visitor: (CollageLayoutDescriptor) -> Unit) {
        // This is a leaf, so the visitor sees only this descriptor, and CollagePack's image-cell
        // count does not count it.
        visitor(this)
    }
}
