/*
 * Flat-map step that, given a font id, re-emits every font list produced by FontsVM.getFonts into
 * the current collector.
 */
package com.garlero.textedit

import com.ixnerex.fontly.FontsVM
import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class FontsFlatMapTransform(
    private val fontVM: FontsVM,
) : suspend FlowCollector<List<FontEntity>>.(Int) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<FontEntity>>, value: Int) {
        // emitAll collects the getFonts flow to completion before this call returns.
        collector.emitAll(fontVM.getFonts(value))
    }
}
