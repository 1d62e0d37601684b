/*
 * Encodes a RectF as a float array of left, top, right, bottom, and rebuilds it from the same
 * order.
 */
package com.garlero.engine.serializers

import android.graphics.RectF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.FloatArraySerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RectFSerializer : KSerializer<RectF> {
    /**
     * The encoded form is the plain float array shape, the same one PointFSerializer uses.
     */
    override val descriptor: SerialDescriptor = FloatArraySerializer().descriptor

    override fun deserialize(decoder: Decoder): RectF {
        val array = decoder.decodeSerializableValue(FloatArraySerializer())
        // The index order must match serialize. Fewer than four entries throws, and no check sorts
        // the edges.
        return RectF(array[0], array[1], array[2], array[3])
    }

    override fun serialize(encoder: Encoder, value: RectF) {
        encoder.encodeSerializableValue(
            FloatArraySerializer(),
            floatArrayOf(value.left, value.top, value.right, value.bottom)
        )
    }
}
