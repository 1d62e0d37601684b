/*
 * Stores a collage layout as a type tag with optional data.
 */
package com.garlero.engine.scene.collage

import com.google.gson.annotations.SerializedName

data class CollageLayoutSerializable(
    @SerializedName("type")
    val type: String,

    @SerializedName("data")
    val data: String? = null
)
