/*
 * Suspends until the flow ends, passing each number on as a Float with a 50 ms pause.
 */
package com.garlero.watermark.ui.editor.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun marginTransform(flow: Flow<Number>, collector: FlowCollector<Float>) {
    flow.collect(MarginDelayCollector(collector))
}
