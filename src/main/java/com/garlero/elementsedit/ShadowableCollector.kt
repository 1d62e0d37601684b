/*
 * Narrows each emitted stage element to a shadowable element before handing it to the wrapped
 * collector, which receives null otherwise.
 */
package com.garlero.elementsedit

import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.StageShadowableElement
import kotlinx.coroutines.flow.FlowCollector

class ShadowableCollector<T>(private val collector: FlowCollector<StageShadowableElement?>):FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-null value of any other type throws a cast exception.
        val v = value as StageElement?
        collector.emit(v as? StageShadowableElement)
    }
}
