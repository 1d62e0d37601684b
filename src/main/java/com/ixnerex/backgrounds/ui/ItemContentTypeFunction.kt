/*
 * Maps a list index to the content type of the item at that index.
 */
package com.ixnerex.backgrounds.ui

class ItemContentTypeFunction(private val contentType: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
