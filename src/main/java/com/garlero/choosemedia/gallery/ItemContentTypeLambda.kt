/*
 * Maps a grid index to the content type of the item at that index in items.
 */
package com.garlero.choosemedia.gallery

class ItemContentTypeLambda<T: Any>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
