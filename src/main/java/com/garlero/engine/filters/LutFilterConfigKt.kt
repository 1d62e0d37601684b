/*
 * Defines the built-in filters. lutNOFilter carries the id isNoFilter tests for, and each entry
 * uses lut1 as both thumbnail and LUT.
 */
@file:JvmName("LutFilterConfigKt")

package com.garlero.engine.filters

import com.garlero.engine.R

val lutNOFilter = LutFilterData.LocalLutFilterData(
    "nofilter",
    R.drawable.lut1,
    "No Filter",
    R.drawable.lut1
)

val localLutFilters = listOf(
    LutFilterData.LocalLutFilterData(
        "local_1", R.drawable.lut1, "B&W", R.drawable.lut1
    ),
)
