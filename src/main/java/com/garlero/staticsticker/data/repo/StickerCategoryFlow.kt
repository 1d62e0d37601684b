/*
 * Narrows each emitted category list to the category whose id equals categoryId.
 */
package com.garlero.staticsticker.data.repo

import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Picks out a single category from a list flow.
 */
class StickerCategoryFlow(
    private val source: Flow<List<StickerCategoryEntity>>,
    private val categoryId: Int
) : Flow<StickerCategoryEntity?> {
    override suspend fun collect(collector: FlowCollector<StickerCategoryEntity?>) {
        // Emits the first match if ids repeat, and null when none matches, including on an empty
        // list.
        source.collect { categories ->
            collector.emit(categories.firstOrNull { it.id == categoryId })
        }
    }
}
