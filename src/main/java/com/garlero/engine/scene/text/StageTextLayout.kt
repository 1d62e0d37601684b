package com.garlero.engine.scene.text

import android.graphics.Canvas
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.graphics.withTranslation
import com.garlero.engine.scene.BasicStageElement

/**
 * A block of [text] laid out in lines no wider than [requestedWidth] with [basePaint];
 * [staticLayoutBuilder] sets the layout's options (max lines, alignment, spacing). Its bounds are
 * the laid out lines' extent. A [isFake] layout only measures and draws nothing.
 */
class StageTextLayout(
    val text: CharSequence,
    val requestedWidth: Float,
    val basePaint: TextPaint,
    val isFake: Boolean = false,
    val staticLayoutBuilder: StaticLayout.Builder.() -> Unit = {},
) : BasicStageElement(0f, 0f) {

    private val layout: StaticLayout = StaticLayout.Builder
        .obtain(text, 0, text.length, basePaint, requestedWidth.toInt().coerceAtLeast(1))
        .apply(staticLayoutBuilder)
        .build()

    /** Where the lines start inside the layout's width (for centred or right aligned text). */
    private val linesLeft: Float

    init {
        var left = Float.MAX_VALUE
        var right = 0f
        for (i in 0 until layout.lineCount) {
            left = minOf(left, layout.getLineLeft(i))
            right = maxOf(right, layout.getLineRight(i))
        }
        if (layout.lineCount == 0 || left > right) left = 0f
        linesLeft = left
        rect.set(0f, 0f, right - left, layout.height.toFloat())
    }

    override fun drawSimple(canvas: Canvas, time: Long) {
        if (isFake) return
        canvas.withTranslation(rect.left - linesLeft, rect.top) {
            layout.draw(this)
        }
    }
}
