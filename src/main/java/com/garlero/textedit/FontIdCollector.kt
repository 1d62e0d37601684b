/*
 * Maps each received font path to a font id through FontsVM.getFontIdByPath and forwards the
 * result.
 */
package com.garlero.textedit

import com.ixnerex.fontly.FontsVM
import kotlinx.coroutines.flow.FlowCollector

internal class FontIdCollector(
    private val collector: FlowCollector<Int?>,
    private val fontVM: FontsVM,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A null path skips the lookup and emits null.
        collector.emit(value?.let { fontVM.getFontIdByPath(it) })
    }
}
