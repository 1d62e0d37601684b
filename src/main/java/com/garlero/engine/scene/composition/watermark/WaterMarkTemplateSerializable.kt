/*
 * Holds a watermark template's saved state (base element, label and icon resource name) under
 * fixed Gson JSON keys.
 */
package com.garlero.engine.scene.composition.watermark

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.BasicStageElementSerializable
import com.garlero.engine.scene.text.StageLabelSerializable

data class WaterMarkTemplateSerializable(
    @SerializedName("basicElement")
    val basic: BasicStageElementSerializable,
    @SerializedName("label")
    val label: StageLabelSerializable,
    @SerializedName("iconResName")
    val iconResName: String)
