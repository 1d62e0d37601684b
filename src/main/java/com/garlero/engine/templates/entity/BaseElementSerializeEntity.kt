/*
 * Holds one element's serializable state: an id, layout params, opacity, size, centre point, and a
 * transform Matrix and optional LongRange, each encoded by its own custom serializer.
 */
package com.garlero.engine.templates.entity

import android.graphics.Matrix
import com.garlero.engine.serializers.LongRangeSerializer
import com.garlero.engine.serializers.MatrixSerializer
import kotlin.ranges.LongRange
import kotlinx.serialization.Serializable

/**
 * When a field is missing from the input, decoding falls back to its default: an identity matrix,
 * full opacity, zero size and centre, and no time range.
 */
@Serializable
data class BaseElementSerializeEntity(
    val id: String,
    val layoutParams: LayoutParamsSerializeEntity,
    @Serializable(with = MatrixSerializer::class) val transofrmationMatrix: Matrix = Matrix(),
    val opacity: Float = 1f,
    val width: Float = 0f,
    val height: Float = 0f,
    val cX: Float = 0f,
    val cY: Float = 0f,
    @Serializable(with = LongRangeSerializer::class) val timeRange: LongRange? = null
)
