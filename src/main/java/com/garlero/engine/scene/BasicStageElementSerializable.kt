/*
 * Holds a stage element's persisted state for Gson, whose SerializedName annotations fix the JSON
 * keys. Every property except matrix has a default.
 */
package com.garlero.engine.scene

import com.google.gson.annotations.SerializedName

data class BasicStageElementSerializable(
    @SerializedName("matrix")
    val matrix: FloatArray,
    @SerializedName("metaData")
    val metaData: HashMap<String, String> = HashMap(),
    @SerializedName("timeRange")
    val timeRange: LongRange? = LongRange(0, Long.MAX_VALUE),
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("layout_params")
    val layoutParams: LayoutParams? = null,
    @SerializedName("lock_layout_params_on_ratio_change")
    val lockLayoutParamsOnRatioChange: Boolean = false,
    @SerializedName("alpha")
    val alpha: Int? = 255,
)
