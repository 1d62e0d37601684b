/*
 * Adapts a collector of collage elements so it can collect stage elements.
 */
package com.garlero.elementsedit

import com.garlero.engine.scene.StageElement
import com.garlero.engine.scene.collage.CollageElement
import kotlinx.coroutines.flow.FlowCollector

class CollageFlowCollector<T>(
    private val collector: FlowCollector<CollageElement?>
) : FlowCollector<StageElement> {
    override suspend fun emit(value: StageElement) {
        // Elements that are not a CollageElement reach the wrapped collector as null instead of
        // failing the cast.
        collector.emit(value as? CollageElement)
    }
}
