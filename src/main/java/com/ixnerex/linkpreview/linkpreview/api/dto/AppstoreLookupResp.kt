/*
 * The Gson shape of the lookup answer. Every field is nullable, and only the first result's
 * trackName and artworkUrl512 are read.
 */
package com.ixnerex.linkpreview.linkpreview.api.dto

import com.google.gson.annotations.SerializedName

data class AppstoreLookupResp(
    @SerializedName("results")
    val results: List<AppstoreApp>?
)

data class AppstoreApp(
    @SerializedName("trackName")
    val trackName: String?,
    @SerializedName("artworkUrl512")
    val artworkUrl512: String?
)
