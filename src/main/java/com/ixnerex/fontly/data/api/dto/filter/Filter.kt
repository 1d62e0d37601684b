/*
 * Gson fills one filter from snake_case JSON keys; every property is nullable, so a missing key
 * simply leaves null.
 */
package com.ixnerex.fontly.data.api.dto.filter

import com.google.gson.annotations.SerializedName

data class Filter(
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("file_android_url")
    val fileAndroidUrl: String?,
    @SerializedName("file_url")
    val fileUrl: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("updated_at")
    val updatedAt: String?
)
