package com.garlero.colorlist

import com.garlero.engine.model.GradientColor

/**
 * Lazy content-type adapter mapping an index in [items] to the content type of that [GradientColor].
 */
internal class GradientColorContentType(
    private val contentType: (GradientColor) -> Any?,
    private val items: List<GradientColor>,
) : (Int) -> Any? {
    /**
     * Index must be within items, or the lookup throws; null content type allowed.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
