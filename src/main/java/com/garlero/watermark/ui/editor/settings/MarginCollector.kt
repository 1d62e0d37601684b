/*
 * Applies each emitted Float directly to the watermark's margin, so each new value replaces the
 * last.
 */
package com.garlero.watermark.ui.editor.settings

import com.garlero.engine.scene.watermark.StageWaterMark
import kotlinx.coroutines.flow.FlowCollector

internal class MarginCollector(private val waterMark: StageWaterMark) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        waterMark.margin = value
    }
}
