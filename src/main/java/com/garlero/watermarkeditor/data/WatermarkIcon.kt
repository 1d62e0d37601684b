/*
 * Pairs a numeric icon id with the Android drawable resource it shows.
 */
package com.garlero.watermarkeditor.data

data class WatermarkIcon(
    val id: Int, val resId: Int
)
