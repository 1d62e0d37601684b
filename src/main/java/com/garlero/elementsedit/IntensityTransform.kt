/*
 * Feeds the source flow through IntensityDelayCollector, so the collector gets intensities spaced
 * at least 100 ms apart.
 */
package com.garlero.elementsedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntensityTransform(
    private val flow: Flow<Any?>
) {
    suspend operator fun invoke(collector: FlowCollector<Float>) {
        flow.collect(IntensityDelayCollector<Float>(collector))
    }
}
