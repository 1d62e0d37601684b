/*
 * Forwards to the wrapped collector the first color in each emitted list whose id matches, or null
 * when none does.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.data.db.colors.model.ColorEntity
import kotlinx.coroutines.flow.FlowCollector

class ColorByIdCollector(private val collector: FlowCollector<ColorEntity?>, val id: Int) :
    FlowCollector<List<ColorEntity>> {
    override suspend fun emit(value: List<ColorEntity>) {
        collector.emit(value.find { it.id == id })
    }
}
