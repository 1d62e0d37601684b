/*
 * Forwards the first font entity of each emitted list to a wrapped collector.
 */
package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.FlowCollector

internal class FirstFontEntityCollector(
    private val collector: FlowCollector<FontEntity?>,
) : FlowCollector<List<FontEntity>> {
    override suspend fun emit(value: List<FontEntity>) {
        // An empty list yields null downstream instead of being skipped.
        collector.emit(value.firstOrNull())
    }
}
