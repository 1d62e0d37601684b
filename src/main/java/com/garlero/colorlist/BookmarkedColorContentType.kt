package com.garlero.colorlist

import com.garlero.colorlist.db.BookmarkedColor

/**
 * Lazy content-type adapter mapping an index in [items] to the content type of that [BookmarkedColor].
 */
internal class BookmarkedColorContentType(
    private val contentType: (BookmarkedColor) -> Any?,
    private val items: List<BookmarkedColor>,
) : (Int) -> Any? {
    /**
     * Index must be within items, or the lookup throws; contentType may return null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
