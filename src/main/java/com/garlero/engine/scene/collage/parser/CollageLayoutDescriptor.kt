package com.garlero.engine.scene.collage.parser

import com.garlero.engine.scene.collage.CollageElement
import com.garlero.engine.scene.collage.node.CollageNode
import com.garlero.engine.scene.collage.node.NodeDrawer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * One node of a collage pack layout, read from the pack's JSON (the "type" key names the kind).
 * [weight] is its share of the space among its siblings.
 */
interface CollageLayoutDescriptor {
    val weight: Int

    fun buildCollageNode(drawers: List<NodeDrawer>, element: CollageElement): CollageNode

    /** Calls [visitor] with this descriptor and every descriptor below it. */
    fun visit(visitor: (CollageLayoutDescriptor) -> Unit)
}

/** A collage pack: its [name] and its layouts. */
@kotlinx.serialization.Serializable
class CollagePackDesc(val name: String, val items: List<CollageItemDesc> = emptyList())

internal val format = Json {
    ignoreUnknownKeys = true
    serializersModule = SerializersModule {
        polymorphic(CollageLayoutDescriptor::class) {
            subclass(SimpleCollageLayoutDescriptor::class)
            subclass(BlankCollageLayoutDescriptor::class)
            subclass(SVGCollageLayoutDescriptor::class)
            subclass(HorizontalCollageLayoutDescriptor::class)
            subclass(VerticalCollageLayoutDescriptor::class)
        }
    }
}
