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
    private val shP: Paint = Paint()
    private var A = 0f
    private var B = 0f
    private var h = 0f
    private val usualPaint: Paint = Paint()

    init {
        // DST_OUT makes each shape erase the layer below it. The opaque black color gives a full
        // erase.
        shP.setXfermode( PorterDuffXfermode(PorterDuff.Mode.DST_OUT))
        shP.shader
        shP.color = Color.BLACK
    }
    private var alpha = 1f
    private val p = Path()

    override fun drawFrame(progress: Float, canvas: Canvas, time: Long) {
        // The angle of the canvas diagonal, so its tan is height/width. The previous angle is kept
        // when the width is 0.
        if (canvas.width > 0) alpha = Math.atan((canvas.height.toFloat() / canvas.width).toDouble()).toFloat()
        r.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        drawer1.drawFrame(progress, canvas, time)
        drawer1.drawFrame(progress, canvas, time)

        // The layer keeps the erasing to drawer2's pixels, so drawer1 shows through the holes.
        canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), usualPaint)
        drawer2.drawFrame(progress, canvas, time)
        // Each triangle's apex is h deep at the centre. Its base half-width is h·height/width. On
        // 1000×500 at 0.5 progress, h = 250, A = 375 and B = 625.
        h = canvas.height * progress
        A = canvas.width / 2 - h * Math.tan(alpha.toDouble()).toFloat()
        B = canvas.width / 2 + h * Math.tan(alpha.toDouble()).toFloat()

        p.reset()
        p.moveTo(A, canvas.height.toFloat())
        p.lineTo(canvas.width / 2f, canvas.height - h)
        p.lineTo(B, canvas.height.toFloat())
        p.lineTo(A, canvas.height.toFloat())
        p.setLastPoint(A, canvas.height.toFloat())

        canvas.drawPath(p, shP)

        p.reset()
        p.moveTo(A, 0f)
        p.lineTo(canvas.width / 2f,  h)
        p.lineTo(B, 0f)
        p.lineTo(A, 0f)
        p.setLastPoint(A, 0f)
        canvas.drawPath(p, shP)

        // Restoring composites the cut layer onto the canvas.
        canvas.restore()
    }
}
