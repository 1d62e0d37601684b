package com.garlero.engine.geometry

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min

/** Grows the rect by [v] on each side (a negative value shrinks it). */
fun RectF.outSet(v: Float) {
    inset(-v, -v)
}

/** Maps the point (x, y) through [m]. */
fun transformPoint(x: Float, y: Float, m: Matrix): PointF {
    val pts = floatArrayOf(x, y)
    m.mapPoints(pts)
    return PointF(pts[0], pts[1])
}

/**
 * Scales this rect, keeping its aspect ratio, so that it fits inside [container], centred on it.
 */
fun RectF.fitInside(container: RectF) {
    if (width() <= 0f || height() <= 0f) return
    val s = min(container.width() / width(), container.height() / height())
    val w = width() * s
    val h = height() * s
    set(container.centerX() - w / 2f, container.centerY() - h / 2f, container.centerX() + w / 2f, container.centerY() + h / 2f)
}

/**
 * Scales this rect, keeping its aspect ratio, so that it covers [dst], centred on it. [matrix], when
 * given, receives the transform from the old rect to the new one.
 */
fun RectF.centerCropOnto(dst: RectF, matrix: Matrix? = null) {
    if (width() <= 0f || height() <= 0f) return
    val src = RectF(this)
    val s = max(dst.width() / width(), dst.height() / height())
    val w = width() * s
    val h = height() * s
    set(dst.centerX() - w / 2f, dst.centerY() - h / 2f, dst.centerX() + w / 2f, dst.centerY() + h / 2f)
    matrix?.setRectToRect(src, this, Matrix.ScaleToFit.FILL)
}

/** Sets [matrix] to draw [src] center-cropped onto [dst]. */
@JvmName("centerCropMatrixOnto")
fun centerCropOnto(src: RectF, dst: RectF, matrix: Matrix) {
    RectF(src).centerCropOnto(dst, matrix)
}

/**
 * Turns this rect into the part of [container] that a center crop would show in it: the largest
 * rect of this rect's aspect ratio, centred inside [container]. [matrix], when given, maps that
 * part back onto the old rect.
 */
fun RectF.centerCropIn(container: RectF, matrix: Matrix? = null) {
    if (width() <= 0f || height() <= 0f) return
    val old = RectF(this)
    set(withAspectRatioFitInside(container, width() / height()))
    matrix?.setRectToRect(this, old, Matrix.ScaleToFit.FILL)
}

/** Sets [matrix] to draw [src] center-cropped into [container]. */
@JvmName("centerCropMatrixIn")
fun centerCropIn(src: RectF, container: RectF, matrix: Matrix) {
    centerCropOnto(src, container, matrix)
}

/** The largest rect of aspect ratio [ratio] (width / height) centred inside [box]. */
fun withAspectRatioFitInside(box: RectF, ratio: Float): RectF {
    if (ratio <= 0f || !ratio.isFinite() || box.height() <= 0f) return RectF(box)
    var w = box.width()
    var h = w / ratio
    if (h > box.height()) {
        h = box.height()
        w = h * ratio
    }
    return RectF(box.centerX() - w / 2f, box.centerY() - h / 2f, box.centerX() + w / 2f, box.centerY() + h / 2f)
}

/** Sets [out] to the largest square centred inside [rect]. */
fun squareIn(out: RectF, rect: RectF) {
    out.set(withAspectRatioFitInside(rect, 1f))
}
