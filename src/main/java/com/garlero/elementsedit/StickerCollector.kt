/*
 * Hands each emitted stage element to the wrapped collector as a sticker, or as null when it is
 * not one.
 */
package com.garlero.elementsedit

import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.sticker.StageSticker
import kotlinx.coroutines.flow.FlowCollector

class StickerCollector<T>(private val collector: FlowCollector<StageSticker?>):FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value passes through unchanged and reaches the collector as null.
        val v = value as StageElement?
        collector.emit(v as? StageSticker)
    }
}
