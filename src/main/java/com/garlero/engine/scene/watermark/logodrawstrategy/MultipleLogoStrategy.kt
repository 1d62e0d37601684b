/*
 * Tiles the logo over the bounds at points spaced along parallel lines tilted by angle, with the
 * first line passing through the bounds centre. Points come from generatePoints and processLine
 * and are cached in cachedPoints inside the doWhenSizeChanged block keyed on pointSize. Setting
 * margin or angle zeroes pointSize to force a rebuild. Each draw rebuilds the rotation matrix and
 * passes every cached point, with that matrix, to drawInPoint.
 */
package com.garlero.engine.scene.watermark.logodrawstrategy

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import com.garlero.engine.drawer.strategy.v2.doWhenSizeChanged
import com.garlero.engine.geometry.Line
import kotlin.math.tan

@Suppress("MemberVisibilityCanBePrivate")
class MultipleLogoStrategy(
    private val displaced: Boolean = false,
    angle: Float = 0f,
    // The distance between the points on the same line
    private var linearMarging: Float = 50f,

    // How far the points are separated from each other - the distance between the lines
    private var lineDistance: Float = 100f,
) : BasicWaterMarkLogoDrawStrategy() {
    private var cachedPoints = listOf<PointF>()

    /**
     * One value sets both spacings: along a line and between lines.
     */
    override var margin: Float = 10f
        set(value) {
            field = value
            linearMarging = value
            lineDistance = value
            pointSize.set(0f, 0f)
        }

    override var angle: Float = angle
        set(value) {
            field = value
            pointSize.set(0f, 0f)
        }

    override fun draw(
        bounds: RectF,
        logoRect: RectF,
        drawInPoint: (point: PointF, matrix: Matrix) -> Unit,
    ) {
        m.reset()
        m.postRotate(angle, logoRect.centerX(), logoRect.centerY())
        bounds.doWhenSizeChanged(pointSize) {
            cachedPoints = generatePoints(
                bounds = bounds,
                logoRect = logoRect,
                angle = angle,
                lineDistance = lineDistance,
                linearMarging = linearMarging
            )
        }
        cachedPoints.forEach {
            drawInPoint(it, m)
        }
    }

    private fun generatePoints(
        bounds: RectF,
        logoRect: RectF,
        angle: Float,
        lineDistance: Float = 100f,
        linearMarging: Float = 50f,
    ): List<PointF> {
        val points = mutableListOf<PointF>()

        // For example, angle 45° with centre (400, 300) gives slope 1 and intercept −100.
        val (slope, intercept) = lineEquation(bounds.centerX(), bounds.centerY(), angle)
        val line = Line(slope, intercept)
        var lineIntersects = line.doesIntersectRect(bounds)

        processLine(line, points, bounds, logoRect, linearMarging, 0)

        var i = 0
        // Adds parallel pairs at distance i·(logo height + lineDistance) on both sides, numbered
        // −i and i, until neither line of the newest pair meets the bounds.
        while (lineIntersects != null) {
            i++

            val (parallel1, parallel2) = line.parallelAtDistance(i * (logoRect.height() + lineDistance))
            lineIntersects = null
            processLine(parallel1, points, bounds, logoRect, linearMarging, -1 * i)
            parallel1.doesIntersectRect(bounds)?.let {
                lineIntersects = it
            }
            processLine(parallel2, points, bounds, logoRect, linearMarging, i)
            parallel2.doesIntersectRect(bounds)?.let {
                lineIntersects = it
            }
        }

        return points
    }

    private fun processLine(
        line: Line,
        points: MutableList<PointF>,
        bounds: RectF,
        logoRect: RectF,
        linearMarging: Float,
        lineNumber: Int = 0,
    ) {
        line.doesIntersectRect(bounds) ?: return

        var pair = Pair(PointF(), PointF())
        // Starts from the foot of the perpendicular dropped from the bounds centre onto the line.
        var startPoint = line.getPerpendicularLine(PointF(bounds.centerX(), bounds.centerY()))
            .intersect(line)

        // If that foot lies outside the bounds, probes step counts 0..100 from the current start
        // and moves the start to any probe point that lands inside; later hits replace earlier
        // ones.
        if (!bounds.contains(startPoint.x, startPoint.y)) {
            for (i in 0..100) {
                pair = line.getPointsAtDistance(startPoint, i * (logoRect.width() + linearMarging))
                when {
                    bounds.contains(pair.first.x, pair.first.y) -> {
                        startPoint = pair.first
                    }

                    bounds.contains(pair.second.x, pair.second.y) -> {
                        startPoint = pair.second
                    }
                }
            }
        }

        doOrSkipForCoordinates(0, lineNumber) { points.add(startPoint) }

        var firstIteration = true
        var secondIteration = true
        var iteration = 1

        // Walks outward on both sides in steps of logo width + linearMarging. A point is added if
        // it is inside or the previous point on that side was, so the first point past each edge
        // is kept. The loop stops when both points of a step are outside.
        while (true) {
            pair = line.getPointsAtDistance(startPoint, iteration * (logoRect.width() + linearMarging))
            val firstPointInside = bounds.contains(pair.first.x, pair.first.y)
            val secondPointInside = bounds.contains(pair.second.x, pair.second.y)
            if (firstPointInside || firstIteration) {
                doOrSkipForCoordinates(-iteration, lineNumber) { points.add(pair.first) }
            }
            if (secondPointInside || secondIteration) {
                doOrSkipForCoordinates(iteration, lineNumber) { points.add(pair.second) }
            }

            if (!firstPointInside && !secondPointInside) {
                break
            } else {
                firstIteration = firstPointInside
                secondIteration = secondPointInside
            }

            iteration++
        }
    }

    private fun doOrSkipForCoordinates(x: Int, y: Int, execute: () -> Unit) {
        if (displaced) {
            val shift = x + y
            if (shift % 2 == 0) {
                execute.invoke()
            }
        } else {
            execute.invoke()
        }
    }

    fun lineEquation(x1: Float, y1: Float, angle: Float): Pair<Float, Float> {
        val radianAngle = Math.toRadians(angle.toDouble())
        val slope = tan(radianAngle).toFloat()
        val intercept = y1 - slope * x1

        return Pair(slope, intercept)
    }
}
