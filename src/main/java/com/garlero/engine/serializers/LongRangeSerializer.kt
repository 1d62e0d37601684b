/*
 * Converts a LongRange to and from one comma-joined string of its first and last values, so a
 * range is stored as a single string field.
 */
package com.garlero.engine.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LongRangeSerializer : KSerializer<LongRange> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LongRange", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LongRange {
        val string = decoder.decodeString()
        // For example, "5,10" becomes 5..10. A missing comma or a non-numeric part throws. Parts
        // after the second are ignored.
        val array = string.split(",").map { it.toLong() }
        return array[0]..array[1]
    }

    override fun serialize(encoder: Encoder, value: LongRange) {
        // An empty range such as 1..0 is written as "1,0" and reads back as the same empty range.
        encoder.encodeString("${value.first},${value.last}")
    }
}
