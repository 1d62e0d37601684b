/*
 * Passes each emitted stage element on as a collage element, and sends null for an element of any
 * other kind.
 */
package com.garlero.elementsedit

import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.collage.CollageElement
import kotlinx.coroutines.flow.FlowCollector

class CollageCollector<T>(private val collector: FlowCollector<CollageElement?>):FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null input stays null, and a non-null value that is not a stage element throws.
        val v = value as StageElement?
        collector.emit(v as? CollageElement)
    }
}
