/*
 * Holds the fields that CustomInterpolatorDescriptor writes to JSON, with each point encoded by
 * PointFSerializer.
 */
package com.garlero.engine.interpolator

import android.graphics.PointF
import kotlinx.serialization.Serializable

@Serializable
data class CustomInterpolatorModel(
    val id: String,
    val title: String,
    val points: List<@Serializable(with = PointFSerializer::class) PointF>,
    val durationSeconds: Float
)
