package com.ixnerex.commonandroid.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

/**
 * Applies modifier only while condition is true.
 */
fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) then(modifier(Modifier)) else this

/**
 * A blurred shadow of [color] at [alpha] drawn behind the content's bounds.
 */
fun Modifier.coloredShadow(color: Color, alpha: Float): Modifier = drawBehind {
    drawIntoCanvas { canvas ->
        val paint = Paint()
        paint.asFrameworkPaint().apply {
            this.color = color.copy(alpha = 0f).toArgb()
            setShadowLayer(12.dp.toPx(), 0f, 0f, color.copy(alpha = alpha).toArgb())
        }
        canvas.drawRect(0f, 0f, size.width, size.height, paint)
    }
}
