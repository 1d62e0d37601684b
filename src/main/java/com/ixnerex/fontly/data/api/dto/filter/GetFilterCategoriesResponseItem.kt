/*
 * Holds one filter category as Gson parses it, with its filters nested as a list; any field,
 * including that list, may be null.
 */
package com.ixnerex.fontly.data.api.dto.filter

import com.google.gson.annotations.SerializedName

data class GetFilterCategoriesResponseItem(
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("filters")
    val filters: List<Filter>?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("updated_at")
    val updatedAt: String?
)
