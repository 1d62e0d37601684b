/*
 * Narrows a flow of color lists to one nullable color per list by collecting the upstream colors
 * through ColorByIdCollector with the given id.
 */
package com.ixnerex.fontly

import com.ixnerex.fontly.data.db.colors.model.ColorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ColorByIdFlow(val colors: Flow<List<ColorEntity>>, val id: Int ) :
    Flow<ColorEntity?> {
    override suspend fun collect(collector: FlowCollector<ColorEntity?>) {
        colors.collect(ColorByIdCollector(collector, id))
    }
}
