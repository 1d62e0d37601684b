/*
 * Adapts a collector of sticker entities so it can receive database sticker rows, converting each
 * emitted list before forwarding it.
 */
package com.garlero.staticsticker.data.repo

import com.garlero.staticsticker.core.entity.StickerEntity
import com.garlero.staticsticker.data.convert.toStickerEntity
import com.garlero.staticsticker.data.db.model.sticker.StickerDbEntity

import kotlinx.coroutines.flow.FlowCollector

class StickerEntityCollector(
    val downstream: FlowCollector<List<StickerEntity>>
) : FlowCollector<List<StickerDbEntity>> {
    /**
     * The conversion runs on every emission, and an empty list reaches downstream as an empty
     * list.
     */
    override suspend fun emit(value: List<StickerDbEntity>) {
        downstream.emit(
            value.map { it.toStickerEntity() }
        )
    }
}
