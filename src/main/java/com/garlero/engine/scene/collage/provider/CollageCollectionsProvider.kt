/*
 * Contract for supplying collage packs and editor layout styles, and for finding one style by
 * collection id and node id, with null when none matches.
 */
package com.garlero.engine.scene.collage.provider

import com.garlero.engine.scene.collage.parser.CollagePack

interface CollageCollectionsProvider {

    fun getEditorLayoutStyles(): List<EditorLayoutStyle>

    fun getPackList(): List<CollagePack>

    fun getLayoutInCollection(collectionId: String, nodeId: Int): EditorLayoutStyle?
}
