/*
 * Gson model for the total_colors count, which stays null when absent.
 */
package com.ixnerex.fontly.data.api.dto.colors

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("total_colors")
    val totalColors: Int? = null,
)
