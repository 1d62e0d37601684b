/*
 * Presents a flow of database sticker lists as a flow of sticker entity lists, converting them as
 * they are collected.
 */
package com.garlero.staticsticker.data.repo

import com.garlero.staticsticker.core.entity.StickerEntity
import com.garlero.staticsticker.data.db.model.sticker.StickerDbEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StickerEntityFlow(
    val source: Flow<List<StickerDbEntity>>
) : Flow<List<StickerEntity>> {

    override suspend fun collect(collector: FlowCollector<List<StickerEntity>>) {
        // Each collect call collects source once, through a collector that converts every list.
        source.collect(StickerEntityCollector(collector))
    }
}
