/*
 * Turns a flow of stored tab indexes into a flow of ChooseMediaType values, matched by enum
 * ordinal.
 */
package com.garlero.choosemedia

import com.garlero.choosemedia.ui.ChooseMediaType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

class ChooseMediaTypeFlow(private val source: Flow<Int>) : Flow<ChooseMediaType> {
    override suspend fun collect(collector: FlowCollector<ChooseMediaType>) {
        // Each collect subscribes to source again; an index of -1 or one past the last ordinal
        // both give GALLERY.
        source
            // Unknown tab indexes fall back to the gallery
            .map { ChooseMediaType.values().getOrNull(it) ?: ChooseMediaType.GALLERY }
            .collect { collector.emit(it) }
    }
}
