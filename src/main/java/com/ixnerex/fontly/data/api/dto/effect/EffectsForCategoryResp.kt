/*
 * Gson model of one effect category with its nested effects, holding the same fields as
 * EffectCategoriesRespItem plus an effects list.
 */
package com.ixnerex.fontly.data.api.dto.effect

import com.google.gson.annotations.SerializedName

data class EffectsForCategoryResp(
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("effects") val effects: List<Effect?>?,
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("updated_at") val updatedAt: String?
) {
    /**
     * One effect, carrying square and story image URLs.
     */
    data class Effect(
        @SerializedName("created_at") val createdAt: String?,
        @SerializedName("id") val id: Int?,
        @SerializedName("image_square_url") val imageSquareUrl: String?,
        @SerializedName("image_story_url") val imageStoryUrl: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("updated_at") val updatedAt: String?
    )
}
