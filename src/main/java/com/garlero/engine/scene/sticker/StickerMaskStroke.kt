package com.garlero.engine.scene.sticker

/**
 * One press-drag-release stroke in [StickerMaskEditor], stored as sampled
 * points rather than a rendered [android.graphics.Path]. Its polarity is
 * fixed when it is drawn, see [positive].
 */
internal class StickerMaskStroke(
    /** x, y interleaved: `[x0, y0, x1, y1, ...]`, in coordinates normalized
        to the image area. See [pointCount]. */
    val points: FloatArray,
    /** Positive strokes are drawn green, negative ones red. */
    val positive: Boolean,
) {
    /**
     * An odd-length array drops its trailing value here.
     */
    val pointCount: Int get() = points.size / 2

    /** Structural equality on the points and polarity. */
    override fun equals(other: Any?): Boolean = other is StickerMaskStroke
        && other.positive == positive
        && other.points.contentEquals(points)

    /**
     * Content-based, matching equals.
     */
    override fun hashCode(): Int = 31 * points.contentHashCode() + positive.hashCode()

    override fun toString(): String = "StickerMaskStroke(${if (positive) '+' else '-'}, $pointCount pts)"

    companion object {
        /** A single positive point at the center of the image. */
        fun centerSeed(): StickerMaskStroke = StickerMaskStroke(floatArrayOf(0.5f, 0.5f), positive = true)
    }
}
