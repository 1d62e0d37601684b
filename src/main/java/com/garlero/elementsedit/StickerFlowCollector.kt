/*
 * Adapts a collector of stickers so it can collect stage elements.
 */
package com.garlero.elementsedit

import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.sticker.StageSticker
import kotlinx.coroutines.flow.FlowCollector

class StickerFlowCollector<T>(
    private val collector: FlowCollector<StageSticker?>
) : FlowCollector<StageElement> {
    override suspend fun emit(value: StageElement) {
        // Elements that are not a StageSticker are emitted as null.
        collector.emit(value as? StageSticker)
    }
}
