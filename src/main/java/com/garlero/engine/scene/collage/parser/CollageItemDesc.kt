/*
 * A decoded collage entry holding an id, a name and its layout descriptor tree.
 */
package com.garlero.engine.scene.collage.parser

import kotlinx.serialization.Serializable

@Serializable
class CollageItemDesc(val id: Int, val name: String = "noname", val node: CollageLayoutDescriptor)
