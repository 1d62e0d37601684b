/*
 * Cold flow that turns each font list from the source into its first entry, or null, through
 * FirstFontEntityCollector.
 */
package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FirstFontEntityFlow(
    private val flow: Flow<List<FontEntity>>,
) : Flow<FontEntity?> {
    override suspend fun collect(collector: FlowCollector<FontEntity?>) {
        flow.collect(FirstFontEntityCollector(collector))
    }
}
