/*
 * Maps a list index to the key computed for that item.
 */
package com.ixnerex.backgrounds.ui

class ItemKeyFunction(private val key: (obj: Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
