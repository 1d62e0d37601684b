/*
 * Stores mask strokes as normalized, interleaved x,y points and converts them to and from a
 * compact text form. Encoding writes each stroke as a '+' or '-' mark followed by comma-separated
 * values quantized to integers 0..10000, with strokes joined by ';'. Decoding reverses this and
 * drops any stroke it cannot parse. simplifyStrokePoints thins a raw stroke before it is stored,
 * and StickerMaskEditor.endStroke uses it that way.
 */
package com.garlero.engine.scene.sticker

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * One press-drag-release stroke in [StickerMaskEditor], stored as sampled
 * points rather than a rendered [android.graphics.Path]. Its polarity is
 * fixed when it is drawn, see [positive].
 */
class StickerMaskStroke(
    /** x, y interleaved: `[x0, y0, x1, y1, ...]`, in coordinates normalized
        to the image area. See [pointCount]. */
    val points: FloatArray,
    /** Positive strokes are drawn green, negative ones red. */
    val positive: Boolean,
) {
    /**
     * Integer division, so a trailing unpaired value in an odd-length array is ignored.
     */
    val pointCount: Int get() = points.size / 2

    /** Structural equality on the points and polarity. */
    override fun equals(other: Any?): Boolean = other is StickerMaskStroke
        && other.positive == positive
        && other.points.contentEquals(points)

    override fun hashCode(): Int = 31 * points.contentHashCode() + positive.hashCode()

    override fun toString(): String = "StickerMaskStroke(${if (positive) '+' else '-'}, $pointCount pts)"

    companion object {
        /** A single positive point at the center of the image. */
        fun centerSeed(): StickerMaskStroke = StickerMaskStroke(floatArrayOf(0.5f, 0.5f), positive = true)
    }
}

private const val STROKE_SEPARATOR = ';'
private const val VALUE_SEPARATOR = ','
private const val POSITIVE_MARK = '+'
private const val NEGATIVE_MARK = '-'
private const val PRECISION = 10_000

fun encodeMaskStrokes(strokes: List<StickerMaskStroke>): String = buildString {
    strokes.forEachIndexed { index, stroke ->
        if (index > 0) append(STROKE_SEPARATOR)
        append(if (stroke.positive) POSITIVE_MARK else NEGATIVE_MARK)
        stroke.points.forEachIndexed { pointIndex, value ->
            if (pointIndex > 0) append(VALUE_SEPARATOR)
            // Values are clamped to 0..1 first, so [0.5, 0.25] encodes as "+5000,2500".
            val quantized = (value.coerceIn(0f, 1f) * PRECISION).roundToInt()
            append(quantized)
        }
    }
}

fun decodeMaskStrokes(encoded: String?): List<StickerMaskStroke> {
    if (encoded.isNullOrEmpty()) return emptyList()
    // A bad segment is skipped without failing the rest, so "+5000,5000;x" yields one stroke.
    return encoded.split(STROKE_SEPARATOR).mapNotNull(::decodeStroke)
}

private fun decodeStroke(text: String): StickerMaskStroke? {
    val positive = when (text.firstOrNull()) {
        POSITIVE_MARK -> true
        NEGATIVE_MARK -> false
        else -> return null
    }
    val values = text.substring(1).split(VALUE_SEPARATOR)
    // Requires at least one complete x,y pair.
    if (values.size < 2 || values.size % 2 != 0) return null
    val points = FloatArray(values.size) { index ->
        val quantized = values[index].toIntOrNull() ?: return null
        if (quantized !in 0..PRECISION) return null
        quantized / PRECISION.toFloat()
    }
    return StickerMaskStroke(points = points, positive = positive)
}

fun simplifyStrokePoints(
    points: FloatArray,
    count: Int = points.size / 2,
    minStep: Float = 0.004f,
    maxPoints: Int = 64
): FloatArray {
    // Zero or one point is copied unchanged, and a negative count gives an empty array.
    if (count <= 1) return points.copyOf(count.coerceAtLeast(0) * 2)
    val kept = ArrayList<Int>(count)
    kept.add(0)
    for (i in 1 until count) {
        val prev = kept.last()
        // Distance is measured from the last kept point, so slow drift is still kept once it adds
        // up to minStep on either axis.
        if (abs(points[i * 2] - points[prev * 2]) >= minStep ||
            abs(points[i * 2 + 1] - points[prev * 2 + 1]) >= minStep
        ) {
            kept.add(i)
        }
    }
    val selected = if (kept.size <= maxPoints) {
        kept
    } else {
        // Sampling is even and keeps both ends: with 100 kept points and maxPoints 64, index 63
        // maps to 63*99/63 = 99. The Long keeps the product from overflowing.
        List(maxPoints) { index -> kept[(index.toLong() * (kept.size - 1) / (maxPoints - 1)).toInt()] }
    }
    val result = FloatArray(selected.size * 2)
    selected.forEachIndexed { index, sourceIndex ->
        result[index * 2] = points[sourceIndex * 2]
        result[index * 2 + 1] = points[sourceIndex * 2 + 1]
    }
    return result
}
