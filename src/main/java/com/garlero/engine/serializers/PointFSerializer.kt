/*
 * Encodes a PointF as the float array [x, y] and rebuilds the point from such an array.
 */
package com.garlero.engine.serializers

import android.graphics.PointF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PointFSerializer : KSerializer<PointF> {
    override val descriptor: SerialDescriptor = FloatArraySerializer().descriptor

    override fun deserialize(decoder: Decoder): PointF {
        val array = decoder.decodeSerializableValue(FloatArraySerializer())
        // Only the first two entries are read. A shorter array throws, and any extra entries are
        // dropped.
        return PointF(array[0], array[1])
    }

    override fun serialize(encoder: Encoder, value: PointF) {
        encoder.encodeSerializableValue(
            FloatArraySerializer(),
            floatArrayOf(value.x, value.y)
        )
    }
}
