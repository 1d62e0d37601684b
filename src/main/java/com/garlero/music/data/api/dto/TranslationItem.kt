package com.garlero.music.data.api.dto

import com.google.gson.annotations.SerializedName

/**
 * A title in another language; code is the region it is for, e.g. "DE".
 */
data class TranslationItem(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
)
