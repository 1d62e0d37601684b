/*
 * Derives geometric quantities from an android.graphics.Matrix and from pairs or triples of
 * points, and returns angles in degrees. Each Matrix getter copies all nine values into a newly
 * allocated array.
 */
package com.garlero.engine.geometry

import android.graphics.Matrix
import android.graphics.PointF
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

val Matrix.skewY: Float
    get() {
        val values = FloatArray(9)
        this.getValues(values)
        return values[Matrix.MSKEW_Y]
    }

val Matrix.skewX: Float
    get() {
        val values = FloatArray(9)
        this.getValues(values)
        return values[Matrix.MSKEW_X]
    }

val Matrix.dx: Float
    get() {
        val values = FloatArray(9)
        this.getValues(values)
        return values[Matrix.MTRANS_X]
    }

val Matrix.dy: Float
    get() {
        val values = FloatArray(9)
        this.getValues(values)
        return values[Matrix.MTRANS_Y]
    }

/**
 * Length of the first column (scaleX, skewY): a scale of 2 rotated by 90 degrees gives scaleX 0
 * and skewY 2, so the result is 2.
 */
val Matrix.realScale: Float
    get() {
        val values = FloatArray(9)
        this.getValues(values)

        val scaleX = values[Matrix.MSCALE_X]
        val skewY = values[Matrix.MSKEW_Y]
        return sqrt(scaleX * scaleX + skewY * skewY)
    }

val Matrix.rotationAngle: Float
    get() {
        val values = FloatArray(9)
        this.getValues(values)

        // A rotation by 30 degrees stores skewX -0.5 and scaleX about 0.866; atan2 gives -30, and
        // the negation returns 30. The result lies in (-180, 180].
        val radians = -atan2(values[Matrix.MSKEW_X].toDouble(), values[Matrix.MSCALE_X].toDouble())
        return (radians * (180 / PI)).toFloat()
    }

fun PointF.distanceTo(p: PointF): Float {
    return sqrt(((x - p.x).pow(2) + (y - p.y).pow(2)))
}

/**
 * Uses the law of cosines to find the angle at vertex c. A zero-length side divides by zero, and a
 * cosine pushed past plus or minus 1 by rounding makes acos return NaN.
 */
fun getAngleACB(a: PointF, c: PointF, b: PointF): Float {
    val ac = a.distanceTo(c)
    val cb = c.distanceTo(b)
    val ab = a.distanceTo(b)
    val cosACB = (cb.pow(2) + ac.pow(2) - ab.pow(2)) / (2 * cb * ac)
    val angleACB = acos(cosACB)
    return Math.toDegrees(angleACB.toDouble()).toFloat()
}

/**
 * atan of the slope gives a value in (-90, 90), so the direction of travel is lost. Equal x values
 * give plus or minus 90 through an infinite slope, and identical points give NaN.
 */
fun getAngleToOX(a: PointF, b: PointF): Float {
    return Math.toDegrees(atan((b.y - a.y) / (b.x - a.x)).toDouble()).toFloat()
}
