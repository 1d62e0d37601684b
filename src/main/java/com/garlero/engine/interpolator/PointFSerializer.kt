package com.garlero.engine.interpolator

import android.graphics.PointF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Since [PointF] is an Android platform class that cannot be annotated with @Serializable,
 * this custom serializer provides serialization logic for [PointF] by converting it to a string
 * representation in the format "x,y".
 */
object PointFSerializer : KSerializer<PointF> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PointF", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: PointF) {
        // Float formatting always uses '.', so the string parses back with toFloat in any locale.
        encoder.encodeString("${value.x},${value.y}")
    }

    /**
     * Fewer than two parts or a non-numeric part throws. Parts after the second are ignored.
     */
    override fun deserialize(decoder: Decoder): PointF {
        // Expected format: "x,y", e.g., "3.5,-2.0"
        val (x, y) = decoder.decodeString().split(",").map { it.toFloat() }
        return PointF(x, y)
    }
}
