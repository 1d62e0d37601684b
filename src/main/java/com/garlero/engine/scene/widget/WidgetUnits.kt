package com.garlero.engine.scene.widget

import android.content.res.Resources
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.garlero.engine.scene.ElementColorModel

/** [dp] in pixels of the device display. */
fun dpx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

@JvmName("dpxOf")
fun Float.dpx(): Float = dpx(this)

/**
 * Text/icon colour readable on [background]: near-black on light fills, white on dark ones. A
 * gradient is judged by the mean luminance of its two ends.
 */
fun foregroundFor(background: ElementColorModel): Int =
    if (luminance(background) > LIGHT_LUMINANCE) DARK_FOREGROUND else Color.WHITE

@JvmName("foregroundOf")
fun ElementColorModel.foregroundFor(): Int = foregroundFor(this)

/**
 * For translucent fills the backdrop shows through, so a fill of low opacity reads as the photo
 * behind it: the foreground stays white until the fill is opaque enough to be judged by its colour,
 * and it takes the fill's translucency a little raised so it stays legible.
 */
fun translucentForegroundFor(background: ElementColorModel): Int {
    val base = if (background.opacity < TRANSLUCENT_THRESHOLD) Color.WHITE else foregroundFor(background)
    val alpha = (TRANSLUCENT_FG_MIN_ALPHA + (1f - TRANSLUCENT_FG_MIN_ALPHA) * background.opacity).coerceIn(0f, 1f)
    return ColorUtils.setAlphaComponent(base, (alpha * 255).toInt())
}

private fun luminance(color: ElementColorModel): Double {
    val from = ColorUtils.calculateLuminance(color.color or 0xFF000000.toInt())
    val to = color.toColor?.let { ColorUtils.calculateLuminance(it or 0xFF000000.toInt()) } ?: from
    return (from + to) / 2.0
}

private const val LIGHT_LUMINANCE = 0.5
private const val DARK_FOREGROUND = 0xFF1C1C1E.toInt()
private const val TRANSLUCENT_THRESHOLD = 0.6f
private const val TRANSLUCENT_FG_MIN_ALPHA = 0.85f
