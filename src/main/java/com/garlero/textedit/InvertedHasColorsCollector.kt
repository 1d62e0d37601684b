/*
 * A flow collector that passes each font on to a Boolean collector as the negation of its
 * hasColors flag.
 */
package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

import kotlinx.coroutines.flow.FlowCollector

internal class InvertedHasColorsCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<FontEntity> {
    override suspend fun emit(value: FontEntity) {
        collector.emit(!value.hasColors)
    }
}
