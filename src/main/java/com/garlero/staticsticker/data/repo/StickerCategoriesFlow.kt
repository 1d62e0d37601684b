/*
 * Converts each emitted list of category rows into a list of domain categories, keeping row order
 * and emitting an empty list when the source emits one.
 */
package com.garlero.staticsticker.data.repo

import com.garlero.staticsticker.core.entity.StickerCategoryEntity
import com.garlero.staticsticker.data.convert.toStickerCategoryEntity
import com.garlero.staticsticker.data.db.model.sticker.StickerCategoryWithFavouriteMarker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the database flow of [StickerCategoryWithFavouriteMarker] to the
 * domain flow of [StickerCategoryEntity].
 */
class StickerCategoriesFlow(
    private val source: kotlinx.coroutines.flow.Flow<List<StickerCategoryWithFavouriteMarker>>
) : Flow<List<StickerCategoryEntity>> {
    override suspend fun collect(collector: FlowCollector<List<StickerCategoryEntity>>) {
        // Each row's favourite flag comes from whether starredStickerCategory is non-null: a row
        // with a starred record converts with true, and a row where it is null converts with
        // false.
        source.collect { rows ->
            collector.emit(rows.map { it.stickerCategoryDbEntity.toStickerCategoryEntity(it.starredStickerCategory != null) })
        }
    }
}
