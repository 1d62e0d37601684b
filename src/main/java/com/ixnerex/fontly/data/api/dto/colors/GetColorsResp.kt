/*
 * Gson shape of the colors reply: palette entries sit in data.results, next to meta. Every level
 * is nullable, so a reader must handle a missing data or results.
 */
package com.ixnerex.fontly.data.api.dto.colors

import com.google.gson.annotations.SerializedName

data class GetColorsResp(
    @SerializedName("data")
    val data: Data?,
    @SerializedName("meta")
    val meta: Meta?,
)

data class Data(
    @SerializedName("results")
    val results: List<ResultsItem>?,
)
