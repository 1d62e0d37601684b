/*
 * Forwards emitted stage elements to the wrapped collector as stickers, so non-sticker elements
 * and null both arrive as null.
 */
package com.garlero.elementsedit

import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.sticker.StageSticker
import kotlinx.coroutines.flow.FlowCollector

class StickerCollector2<T>(private val collector: FlowCollector<StageSticker?>):FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws if a non-null value is not a stage element.
        val v = value as StageElement?
        collector.emit(v as? StageSticker)
    }
}
