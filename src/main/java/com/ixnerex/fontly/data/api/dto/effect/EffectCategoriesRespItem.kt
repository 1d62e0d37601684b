/*
 * Gson model of one effect category; every field is nullable, so missing JSON keys leave null.
 */
package com.ixnerex.fontly.data.api.dto.effect

import com.google.gson.annotations.SerializedName

data class EffectCategoriesRespItem(
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("updated_at")
    val updatedAt: String?
)
