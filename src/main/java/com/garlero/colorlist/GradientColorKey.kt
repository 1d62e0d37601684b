package com.garlero.colorlist

import com.garlero.engine.model.GradientColor

/** Lazy key adapter mapping an index in [items] to the key of that [GradientColor]. */
internal class GradientColorKey(
    private val key: (GradientColor) -> Any,
    private val items: List<GradientColor>,
) : (Int) -> Any {
    /**
     * The key comes from items at call time; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
