/*
 * Decodes a JSON pack of collage entries when constructed, then answers queries about them by
 * position or by id. A lookup by id falls back to the first entry, and building a node delegates
 * to that entry's descriptor tree. The photo count and title are computed eagerly from the first
 * entry during construction, which is why items must be initialized before them.
 */
package com.garlero.engine.scene.collage.parser

import android.util.Log
import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.NodeDrawer

class CollagePack(json: String) {

    private val desc: CollagePackDesc = format.decodeFromString(CollagePackDesc.serializer(), json)

    val name = desc.name

    private val items = desc.items
    val size: Int
        get() = items.size

    fun getNodeId(position: Int) = items[position].id

    fun dumpSvgPaths(): List<String> {
        val paths = mutableListOf<String>()
        items.forEach {
            val collageLayoutDescriptor = it.node
            if (collageLayoutDescriptor is SVGCollageLayoutDescriptor)
                paths.add(collageLayoutDescriptor.path)
        }
        return paths
    }

    private fun getNodeById(id: Int): CollageItemDesc {
        // An unknown id yields the first entry; an empty pack throws NoSuchElementException.
        return items.find { it.id == id } ?: items.first()
    }

    internal fun buildNodeFor(element: CollageElement, drawers: List<NodeDrawer>, nodeId: Int): CollageNode {
        return getNodeById(nodeId).node.buildCollageNode(drawers, element)
    }

    fun getImageCellsCount(collageId: Int): Int {
        var cnt = 0
        val node = getNodeById(collageId)
        node.node.visit {
            Log.d("bbb", "getImageCellsCount: ${it.javaClass.canonicalName}")
            if (it is SimpleCollageLayoutDescriptor) cnt++
        }
        // A layout with no image cells, such as an all-blank one, reports 2 instead of 0.
        return if (cnt < 1) 2 else cnt
    }

    val photoCount: Int = getImageCellsCount(getNodeId(0))

    val title: String = "${photoCount} photo"
}
