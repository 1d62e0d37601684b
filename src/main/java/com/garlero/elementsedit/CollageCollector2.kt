/*
 * Relays emitted stage elements to the wrapped collector, narrowed to collage elements, so a
 * non-collage element arrives as null.
 */
package com.garlero.elementsedit

import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.collage.CollageElement
import kotlinx.coroutines.flow.FlowCollector

class CollageCollector2<T>(private val collector: FlowCollector<CollageElement?>):FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-null value must be a stage element, or this cast throws.
        val v = value as StageElement?
        collector.emit(v as? CollageElement)
    }
}
