/*
 * Cold flow mapping font paths to font ids; each collect call wraps the caller's collector in a
 * new FontIdCollector.
 */
package com.garlero.textedit

import com.ixnerex.fontly.FontsVM
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FontIdFlow(
    private val flow: Flow<String?>,
    private val fontVM: FontsVM,
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(FontIdCollector(collector, fontVM))
    }
}
