// Stand-in for the audiowave library's view (rm.com.audiowave.AudioWaveView), which no Maven
// registry serves. A plain View that draws the given raw bytes as a row of amplitude chunks.
package rm.com.audiowave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import kotlin.math.abs

class AudioWaveView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()
    private var chunkRadius = 0
    private var chunkSpacing = 1
    private var chunkHeight = 0
    private var chunkWidth = 2
    private var raw: ByteArray = ByteArray(0)

    fun setChunkRadius(radius: Int) = update { chunkRadius = radius }

    fun setChunkSpacing(spacing: Int) = update { chunkSpacing = spacing }

    /** Height of the tallest chunk in pixels; 0 uses the view's height. */
    fun setChunkHeight(height: Int) = update { chunkHeight = height }

    fun setChunkWidth(width: Int) = update { chunkWidth = width.coerceAtLeast(1) }

    fun setWaveColor(color: Int) = update { paint.color = color }

    /** The samples to draw, read as signed 8-bit values. */
    fun setRawData(data: ByteArray) = update { raw = data }

    private fun update(change: () -> Unit) {
        change()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val chunks = width / (chunkWidth + chunkSpacing)
        if (raw.isEmpty() || chunks == 0) return
        val maxHeight = (if (chunkHeight > 0) chunkHeight.coerceAtMost(height) else height).toFloat()
        val perChunk = raw.size.toFloat() / chunks
        for (i in 0 until chunks) {
            // Each chunk shows the loudest sample of its share of the data.
            val from = (i * perChunk).toInt()
            val to = ((i + 1) * perChunk).toInt().coerceIn(from + 1, raw.size)
            var peak = 0
            for (k in from until to) peak = maxOf(peak, abs(raw[k].toInt()))
            val h = (peak / 128f * maxHeight).coerceAtLeast(1f)
            val left = (i * (chunkWidth + chunkSpacing)).toFloat()
            rect.set(left, (height - h) / 2, left + chunkWidth, (height + h) / 2)
            canvas.drawRoundRect(rect, chunkRadius.toFloat(), chunkRadius.toFloat(), paint)
        }
    }
}
