/*
 * Exposes the repository's color stream as a flow of GradientColor lists, converting each emitted
 * value with toPalette() as it arrives.
 */
package com.garlero.colorlist

import com.garlero.engine.model.GradientColor
import com.ixnerex.fontly.data.repo.ColorsRepo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps the colors from [ColorsRepo] into a [GradientColor] palette.
 */
@Singleton
class PaletteSource @Inject constructor(colorsRepo: ColorsRepo) {
    val palette: Flow<List<GradientColor>> =
        colorsRepo.getColors().map { collections -> collections.toPalette() }
}
