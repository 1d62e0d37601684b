/*
 * Gson-mapped snapshot of a GIF sticker: the base element state plus a GIF path that may be null.
 */
package com.garlero.engine.scene.sticker

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.BasicStageElementSerializable

data class StageGifSerializable(
    @SerializedName("basicElement")
    val basic: BasicStageElementSerializable,

    @SerializedName("gifPath")
    val gifPath: String?
)
