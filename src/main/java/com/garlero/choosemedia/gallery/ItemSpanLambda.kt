/*
 * Adapts a per-item span function to the index-based span lambda a lazy grid takes, passing the
 * scope through unchanged.
 */
package com.garlero.choosemedia.gallery

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemSpanLambda<T: Any>(
    private val span: (LazyGridItemSpanScope, T) -> GridItemSpan,
    private val items: List<T>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(itemScope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(itemScope, items[index])
    }
}
