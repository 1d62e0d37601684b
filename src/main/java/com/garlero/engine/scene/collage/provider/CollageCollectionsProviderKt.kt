/*
 * Exposes one shared provider object that always returns empty lists and never finds a layout, for
 * callers that need a provider with no content. JvmName sets the Java class name that holds the
 * accessor.
 */
@file:JvmName("CollageCollectionsProviderKt")

package com.garlero.engine.scene.collage.provider

import com.garlero.engine.scene.collage.parser.CollagePack

private val mockCollageCollectionProvider = object : CollageCollectionsProvider {
    override fun getEditorLayoutStyles(): List<EditorLayoutStyle> = listOf()

    override fun getPackList() = listOf<CollagePack>()

    override fun getLayoutInCollection(collectionId: String, nodeId: Int): EditorLayoutStyle? {
        return null
    }

}

/**
 * Each call returns the same object.
 */
fun getMockCollageCollectionProvider(): CollageCollectionsProvider {
    return mockCollageCollectionProvider
}
