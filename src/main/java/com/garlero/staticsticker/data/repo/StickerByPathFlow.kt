/*
 * Re-emits each value of a nullable database sticker flow as a domain sticker, passing null
 * through as null.
 */
package com.garlero.staticsticker.data.repo

import com.garlero.staticsticker.core.entity.StickerEntity
import com.garlero.staticsticker.data.convert.toStickerEntity
import com.garlero.staticsticker.data.db.model.sticker.StickerDbEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the database sticker flow to the domain model on each emission.
 */
class StickerByPathFlow(
    private val source: kotlinx.coroutines.flow.Flow<StickerDbEntity?>
) : Flow<StickerEntity?> {
    override suspend fun collect(collector: FlowCollector<StickerEntity?>) {
        // Upstream emission waits until the downstream emit returns, since emit is called inside
        // the source's collect block.
        source.collect { dbEntity ->
            collector.emit(dbEntity?.toStickerEntity())
        }
    }
}
