/*
 * Converts a stored filter into remote LUT data whose id is remote_ followed by the entity id.
 */
@file:JvmName("FiltersVMKt")

package com.ixnerex.fontly

import com.garlero.engine.filters.LutFilterData
import com.ixnerex.fontly.data.db.filters.FilterDbEntity

fun FilterDbEntity.toLutFilterData(): LutFilterData.RemoteLutFilterData {
    return LutFilterData.RemoteLutFilterData(
        "remote_$id",
        title,
        localPath
    )
}
