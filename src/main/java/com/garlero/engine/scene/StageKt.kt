/*
 * Converts an ElementColorModel to a GradientColor built from its two colors with alpha.
 */
package com.garlero.engine.scene

import com.garlero.engine.model.GradientColor

private const val TAG = "Stage"
fun ElementColorModel.toGradientColor(): GradientColor {
    return GradientColor(colorWithAlpha(), toColorWithAlpha())
}
