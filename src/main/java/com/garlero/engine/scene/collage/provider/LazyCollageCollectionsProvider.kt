/*
 * Wraps a provider factory so the real provider is created only when one of its methods is first
 * called, and that instance serves every later call. The default lazy mode synchronizes this first
 * creation, so the factory runs once even when threads race.
 */
package com.garlero.engine.scene.collage.provider

import com.garlero.engine.scene.collage.parser.CollagePack

internal class LazyCollageCollectionsProvider(factory: () -> CollageCollectionsProvider) :
    CollageCollectionsProvider {

    private val delegate by lazy { factory.invoke() }

    override fun getEditorLayoutStyles(): List<EditorLayoutStyle> {
        return delegate.getEditorLayoutStyles()
    }

    override fun getLayoutInCollection(collectionId: String, nodeId: Int): EditorLayoutStyle? {
        return delegate.getLayoutInCollection(collectionId, nodeId)
    }

    override fun getPackList(): List<CollagePack> {
        return delegate.getPackList()
    }


}
