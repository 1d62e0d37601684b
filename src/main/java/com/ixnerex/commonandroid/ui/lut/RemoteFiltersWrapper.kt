/*
 * Holds remote filter entries, typed as LutFilterData.RemoteLutFilterData.
 */
package com.ixnerex.commonandroid.ui.lut

import com.garlero.engine.filters.LutFilterData

data class RemoteFiltersWrapper(
  val filters: List<LutFilterData.RemoteLutFilterData>,
)
