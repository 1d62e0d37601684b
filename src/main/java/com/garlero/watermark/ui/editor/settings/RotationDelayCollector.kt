package com.garlero.watermark.ui.editor.settings

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows any Number to Float, which can lose precision for Long or Double. The delay holds back
 * the producer between values.
 */
internal class RotationDelayCollector(private val collector: FlowCollector<Float>) :
    FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        collector.emit(value.toFloat())
        // Pause after each value so downstream updates are spaced out
        delay(50)
    }
}
