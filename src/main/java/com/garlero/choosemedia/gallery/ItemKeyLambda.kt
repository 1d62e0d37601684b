/*
 * Maps a grid index to the key of the item at that index in items.
 */
package com.garlero.choosemedia.gallery

class ItemKeyLambda<T: Any>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
