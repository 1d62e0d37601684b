/*
 * Forwards each value as a float intensity, then suspends, so the next upstream emission has to
 * wait.
 */
package com.garlero.elementsedit

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class IntensityDelayCollector<T>(
    private val collector: FlowCollector<Float>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null or non-numeric values throw ClassCastException.
        val intensity = (value as Number).toFloat()
        collector.emit(intensity)
        // Throttle successive intensity updates
        delay(100)
    }
}
