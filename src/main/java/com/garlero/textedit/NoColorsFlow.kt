/*
 * A Boolean flow that collects the font source and emits, for each font, true when that font has
 * no colors.
 */
package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class NoColorsFlow(private val source: Flow<FontEntity>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(InvertedHasColorsCollector(collector))
    }
}
