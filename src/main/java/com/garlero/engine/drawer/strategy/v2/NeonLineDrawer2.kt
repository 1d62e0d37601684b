/*
 * Draws a glowing line on LineDrawer2's geometry. drawLine is overridden to paint a wide blurred
 * stroke first. A normal-width stroke then goes on top, shaded from the line colour to white
 * across its width. Both paints copy p when the drawer is built, so later changes to p do not
 * reach them.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

class NeonLineDrawer2(
    lineColor: Int = Color.RED,
    lineWidth: Float = 2f,
    lineStrategy2: LineStrategy2 = BasicLineStrategy2.basicVertical,
    direction: Direction = Direction.LEFT_RIGTH) : LineDrawer2(lineColor, lineWidth, lineStrategy2, direction) {

    private val mainPaint =  Paint().apply { set(p) }
    private val blurPaint =  Paint().apply {
        // The glow stroke is three times the line width, with a blur radius of half that. Width 2
        // gives a 6-pixel stroke blurred with radius 3.
        val blurWidth = p.strokeWidth * 3f
        set(p)
        color = p.color
        strokeWidth =  blurWidth
        maskFilter = BlurMaskFilter(blurWidth/2f,  BlurMaskFilter.Blur.NORMAL)
    }


    override fun drawLine(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float, p: Paint) {
        canvas.drawLine(left, top, right, bottom, blurPaint)

        // Half the stroke width is the distance from the centre line to each edge where the
        // gradient starts and ends.
        val mainWidth = mainPaint.strokeWidth / 2f

        // the gradient runs across the line, from one edge of the stroke to the other
        if(top == bottom || right == left) {
            if(top == bottom) {
                mainPaint.shader = LinearGradient(0f, top - mainWidth, 0f, top + mainWidth,
                    mainPaint.color, Color.WHITE, Shader.TileMode.CLAMP)
            }else{
                mainPaint.shader = LinearGradient(left - mainWidth, 0f, left + mainWidth, 0f,
                    mainPaint.color, Color.WHITE, Shader.TileMode.CLAMP)
            }
        }else{
            // alpha is the angle of the line's normal, so the offset of mainWidth·cos and
            // mainWidth·sin runs perpendicular to the line. For (0,0)→(10,10) with width 4, the
            // gradient runs from (3.59, 6.41) to (6.41, 3.59).
            val alpha = Math.PI/2 - atan(abs(top - bottom)/ abs(right - left))

            val cX = (left + right)/2
            val cY = (top + bottom)/2
            // sign is 1 when the line descends on screen and 0 otherwise. It picks which side the
            // gradient starts on, so the vector stays perpendicular for rising lines too.
            val sign = if(bottom > top) +1 else 0

            val x1 = cX - mainWidth * cos(alpha)
            val y1 = cY + (if(sign > 0) mainWidth * sin(alpha) else -mainWidth * sin(alpha))
            val x2 = cX + mainWidth * cos(alpha)
            val y2 = cY + (if(sign > 0) -mainWidth * sin(alpha) else +mainWidth * sin(alpha))

            mainPaint.shader = LinearGradient(x1.toFloat(), y1.toFloat(), x2.toFloat(), y2.toFloat(),
                mainPaint.color, Color.WHITE, Shader.TileMode.CLAMP)
        }
        // The shader is rebuilt on every call, so the gradient always matches the line being
        // drawn.
        canvas.drawLine(left, top, right, bottom, mainPaint)
    }
}
