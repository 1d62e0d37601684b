/*
 * Serializable per-collage settings: an id, a divider width defaulting to 0 and a white background
 * color by default.
 */
package com.garlero.engine.model

import android.graphics.Color
import com.garlero.engine.scene.ElementColorModel
import kotlinx.serialization.Serializable

@Serializable
data class CollageParams(
    val id: Int,
    val dividerWidth: Float = 0f,
    val backgroundColor: ElementColorModel = ElementColorModel(Color.WHITE)
)
