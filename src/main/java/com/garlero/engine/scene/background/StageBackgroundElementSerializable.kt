/*
 * Holds the saved form of a stage background element: the shared basic element data plus an
 * optional filter id and effect id, each with its own intensity.
 */
package com.garlero.engine.scene.background

import com.google.gson.annotations.SerializedName
import com.garlero.engine.scene.BasicStageElementSerializable

/**
 * Gson maps each field to its SerializedName key, so basic is stored as basicElement; both
 * intensities default to 1 in the constructor.
 */
data class StageBackgroundElementSerializable(
    @SerializedName("basicElement")
    val basic: BasicStageElementSerializable,
    @SerializedName("filterId") val filterId: String? = null,
    @SerializedName("filterIntensity") val filterIntensity: Float = 1f,
    @SerializedName("effectId") val effectId: String? = null,
    @SerializedName("effectIntensity") val effectIntensity: Float = 1f,
)
