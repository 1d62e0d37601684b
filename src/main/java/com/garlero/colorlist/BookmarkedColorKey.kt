package com.garlero.colorlist

import com.garlero.colorlist.db.BookmarkedColor

/**
 * Lazy key adapter mapping an index in [items] to the key of that [BookmarkedColor].
 */
internal class BookmarkedColorKey(
    private val key: (BookmarkedColor) -> Any,
    private val items: List<BookmarkedColor>,
) : (Int) -> Any {
    /**
     * The key comes from items at call time; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
