/*
 * Draws drawer1, then draws drawer2 into an offscreen layer and cuts two triangles out of it, so
 * drawer1 shows through them. One triangle stands on the bottom edge and one hangs from the top
 * edge, both centred. Their apexes move toward the middle as progress rises, and their bases widen
 * in proportion to height/width. Restoring the layer composites what is left of drawer2 over
 * drawer1.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.garlero.engine.drawer.Drawer

class ShaderDrawer(val drawer1: Drawer,
                   val drawer2: Drawer) : Drawer {

    private val r= RectF()
    private val erasePaint: Paint = Paint()
    private var baseLeft = 0f
    private var baseRight = 0f
    private var h = 0f
    private val usualPaint: Paint = Paint()

    init {
        // DST_OUT clears the layer wherever the source paints. An opaque colour makes the cleared
        // pixels fully transparent.
        erasePaint.setXfermode( PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
        erasePaint.color = Color.BLACK
    }
    private var diagonalAngle = 1f
    private val p = Path()

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        // diagonalAngle is atan(height/width), so its tangent below is height/width. With width 0
        // the previous value, initially 1 radian, is kept.
        if (canvas.width > 0) diagonalAngle = Math.atan((canvas.height.toFloat() / canvas.width).toDouble()).toFloat()
        r.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        drawer1.drawFrame(progress, canvas, time)
        drawer1.drawFrame(progress, canvas, time)

        // The erase must act on drawer2's pixels alone. Without the layer it would also punch
        // through drawer1 on the main canvas.
        canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), usualPaint)
        drawer2.drawFrame(progress, canvas, time)
        // Each triangle's apex is h deep at the centre. Its base half-width is h·height/width. On
        // 1000×500 at 0.5 progress, h = 250, baseLeft = 375 and baseRight = 625.
        h = canvas.height * progress
        baseLeft = canvas.width / 2 - h * Math.tan(diagonalAngle.toDouble()).toFloat()
        baseRight = canvas.width / 2 + h * Math.tan(diagonalAngle.toDouble()).toFloat()

        p.reset()
        p.moveTo(baseLeft, canvas.height.toFloat())
        p.lineTo(canvas.width / 2f, canvas.height - h)
        p.lineTo(baseRight, canvas.height.toFloat())
        p.lineTo(baseLeft, canvas.height.toFloat())
        p.setLastPoint(baseLeft, canvas.height.toFloat())

        canvas.drawPath(p, erasePaint)

        // The second triangle mirrors the first: its base lies on the top edge and its apex is h
        // below it.
        p.reset()
        p.moveTo(baseLeft, 0f)
        p.lineTo(canvas.width / 2f,  h)
        p.lineTo(baseRight, 0f)
        p.lineTo(baseLeft, 0f)
        p.setLastPoint(baseLeft, 0f)
        canvas.drawPath(p, erasePaint)

        canvas.restore()
    }
}
