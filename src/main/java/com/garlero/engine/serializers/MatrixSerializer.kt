/*
 * Stores an Android Matrix as its nine float values inside MatrixValuesWrapper. Both directions go
 * through that wrapper's serializer, so the encoded shape always matches the wrapper.
 */
package com.garlero.engine.serializers

import android.graphics.Matrix
import com.garlero.engine.templates.entity.MatrixValuesWrapper
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MatrixSerializer : KSerializer<Matrix> {
    /**
     * The structure comes from the wrapper's descriptor, renamed so it identifies the Matrix type.
     */
    override val descriptor: SerialDescriptor =
        SerialDescriptor("android.graphics.Matrix", MatrixValuesWrapper.serializer().descriptor)

    override fun deserialize(decoder: Decoder): Matrix {
        val wrapper = decoder.decodeSerializableValue(MatrixValuesWrapper.serializer())
        // Each decode builds a fresh Matrix and overwrites all of its values.
        return Matrix().apply {
            setValues(wrapper.values)
        }
    }

    override fun serialize(encoder: Encoder, value: Matrix) {
        // getValues copies all nine entries, so the array is sized to exactly nine.
        val array = FloatArray(9)
        value.getValues(array)
        encoder.encodeSerializableValue(
            MatrixValuesWrapper.serializer(),
            MatrixValuesWrapper(array)
        )
    }
}
