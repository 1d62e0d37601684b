/*
 * Gson shape of one genre from the content server, with its photo as a nested object of original
 * and thumb entries; every field is nullable, and translations may contain null entries.
 */
package com.garlero.music.data.api.dto.genre

import com.garlero.music.data.api.dto.TranslationItem
import com.google.gson.annotations.SerializedName

data class GenreItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("photo")
    val photo: Photo? = null,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("translations")
    val translations: List<TranslationItem?>? = null,
)

data class Photo(
    @SerializedName("original")
    val original: String? = null,
    @SerializedName("thumb")
    val thumb: String? = null,
)
