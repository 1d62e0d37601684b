/*
 * Names a node within a collection; as a data class it compares by value.
 */
package com.garlero.engine.scene.collage.provider

data class CollageItemDescriptor(
    val collectionId: String,
    val nodeId: Int
)
