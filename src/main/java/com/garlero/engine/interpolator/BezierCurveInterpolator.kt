package com.garlero.engine.interpolator

import android.graphics.PointF
import android.view.animation.Interpolator

/**
 * Interpolator that uses a cubic Bezier curve to define the easing function.
 *
 * The Bezier curve is defined by two control points (c1 and c2) that influence the shape of the curve.
 * The start and end points of the curve are fixed at (0, 0) and (1, 1) respectively, representing
 * the initial and final states of the animation.
 *
 * @param controlPoint1 The first control point of the Bezier curve.
 * @param controlPoint2 The second control point of the Bezier curve.
 */
class BezierCurveInterpolator(controlPoint1: PointF, controlPoint2: PointF)  : Interpolator{
    private val sp = PointF(0f, 0f)
    private val ep = PointF(1f, 1f)
    private val c1 = PointF(0f, 0f)
    private val c2 = PointF(1f, 1f)

    init {
        c1.set(controlPoint1)
        c2.set(controlPoint2)
    }

    /**
     * PointF.set copies the coordinates, so later changes to the passed points are not seen.
     */
    fun setControlPoints(controlPoint1: PointF, controlPoint2: PointF){
        c1.set(controlPoint1)
        c2.set(controlPoint2)
    }


    override fun getInterpolation(input: Float): Float {
        return cubicBezierPoint(sp, c1, c2, ep, input)
    }

    /**
     * Only the y coordinates enter the result and the input is used directly as t, so the control
     * points' x values do not change the output. With c1.y=0, c2.y=1 and t=0.5 the result is
     * 0.375+0.125=0.5.
     */
    private fun cubicBezierPoint(start: PointF, control1: PointF, control2: PointF, end: PointF, t: Float): Float {
        val oneMinusT = 1 - t
        val tSquared = t * t
        val tCubed = tSquared * t
        val oneMinusTSquared = oneMinusT * oneMinusT
        val oneMinusTCubed = oneMinusTSquared * oneMinusT

        return oneMinusTCubed * start.y +
                3 * oneMinusTSquared * t * control1.y +
                3 * oneMinusT * tSquared * control2.y +
                tCubed * end.y

    }
}
