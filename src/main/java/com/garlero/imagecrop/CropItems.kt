package com.garlero.imagecrop

import androidx.annotation.DrawableRes

/**
 * A crop aspect given as width:height parts, e.g. ImageRatio(9f, 16f) for a portrait 9:16 frame.
 */
data class ImageRatio(val x: Float, val y: Float) {
    val aspect: Float
        get() = x / y
}

/**
 * One entry of the ratio row: its icon and label.
 */
sealed class CropItemWrapper(@DrawableRes val iconRes: Int, val title: String)

/**
 * A fixed aspect ratio: the crop frame keeps this ratio.
 */
class LockedItem(@DrawableRes iconRes: Int, title: String, val ratio: ImageRatio) : CropItemWrapper(iconRes, title)

/**
 * No fixed ratio: the frame corners can be dragged.
 */
object FreeItem : CropItemWrapper(R.drawable.ic_toolbar_crop, "Free")
