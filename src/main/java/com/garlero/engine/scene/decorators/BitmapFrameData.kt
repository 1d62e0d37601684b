/*
 * Describes a frame drawn from a bitmap whose photo slot sits inside a larger image, and converts
 * its image-pixel geometry into photo units. Each conversion scales by photo width over slot
 * width, so paddings, corner radius and outer area stay proportional to the photo.
 */
package com.garlero.engine.scene.decorators

import com.garlero.engine.scene.PaddingValues
import kotlin.math.sqrt

data class BitmapFrameData(
    override val id: String,
    override val collectionId: String,
    val image: String? = null,
    val overlayImage: String? = null,
    val maskImage: String? = null,
    val thumb: String,
    val imageWidth: Int,
    val imageHeight: Int,
    val slot: FrameSlot,
    /** Corner radius of the slot in IMAGE pixels. 0 => rectangular slot. */
    val slotCornerRadius: Float = 0f
) : FrameData {

    override val aspectRatio: Float get() = slot.width / slot.height

    override val supportsBackground: Boolean get() = false
    override val supportsCornerRadius: Boolean get() = false

    fun paddingsFor(photoWidth: Float): PaddingValues {
        // Photo pixels per image pixel; for example, a slot width of 800 and a photo width of 400
        // give 0.5, so a slot left of 100 pads 50.
        val scale = photoWidth / slot.width
        return PaddingValues(
            slot.left   * scale,
            slot.top    * scale,
            (imageWidth  - slot.right)  * scale,
            (imageHeight - slot.bottom) * scale
        )
    }

    fun cornerRadiusFor(photoWidth: Float): Float = slotCornerRadius * photoWidth / slot.width

    /**
     * Returns the photo width whose framed outer area equals `outerArea`,
     * with the photo keeping this frame's slot aspect ratio.
     */
    fun photoWidthForOuterArea(outerArea: Float): Float {
        val W = imageWidth.toFloat()
        val H = imageHeight.toFloat()
        val scaleX = W / slot.width
        val scaleY = H / slot.height
        // The outer area is w·scaleX times (w/aspectRatio)·scaleY, so solving for w gives this
        // square root.
        val numer = outerArea * aspectRatio
        val denom = scaleX * scaleY
        return sqrt(numer / denom)
    }
}
