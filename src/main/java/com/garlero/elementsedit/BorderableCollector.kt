/*
 * Passes each emitted stage element on to the wrapped collector, narrowed to a borderable element,
 * or null when it is not one.
 */
package com.garlero.elementsedit

import com.garlero.engine.scene.StageBorderableElement
import com.garlero.engine.scene.StageElement
import kotlinx.coroutines.flow.FlowCollector

class BorderableCollector<T>(private val collector: FlowCollector<StageBorderableElement?>):FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-null value of any other type throws a cast exception here.
        val v = value as StageElement?
        collector.emit(v as? StageBorderableElement)
    }
}
