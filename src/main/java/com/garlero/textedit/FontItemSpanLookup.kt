/*
 * Wraps a per-font span function as an index-based one; the returned lambda runs in
 * LazyGridItemSpanScope, so span gets that same scope.
 */
package com.garlero.textedit

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.ixnerex.fontly.core.entity.FontEntity

private fun FontItemSpanLookup(
    span: LazyGridItemSpanScope.(FontEntity) -> GridItemSpan,
    entities: List<FontEntity>
): LazyGridItemSpanScope.(Int) -> GridItemSpan =
    { index: Int ->
        span(entities[index])
    }
