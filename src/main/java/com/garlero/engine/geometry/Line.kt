/*
 * Models a 2D line both as Ax + By + C = 0 and as y = kx + be, and offers side tests,
 * intersections, and derived parallel and perpendicular lines. Segment-to-rectangle clipping is
 * built from these pieces. The general-form coefficients hold for every line. For vertical lines k
 * and be are not finite, so methods that go through the slope are only meaningful when B is
 * nonzero.
 */
package com.garlero.engine.geometry

import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.sqrt

class Line {

    val k: Float
    val be: Float

    /**
     * General-form coefficients. They are not normalised, so the magnitudes depend on the
     * constructor and the points used.
     */
    val A: Float
    val B: Float
    val C: Float


    /**
     * Two equal points take the vertical branch and give A = B = 0 combined with C = -x.
     */
    constructor(M1: PointF, M2: PointF) {
        if (M1.x == M2.x) {
            // VERTICAL line
            A = 1f
            B = 0f
            C = -M1.x
        } else if (M1.y == M2.y) {
            // HORIZONTAL line
            A = 0f
            B = 1f
            C = -M1.y
        } else {
            // Example: (0,1) and (2,5) give A=4, B=-2, C=2, which is 4x - 2y + 2 = 0, so k=2 and
            // be=1.
            A = M2.y - M1.y
            val deltaX = M2.x - M1.x
            B = -deltaX
            C = M1.y * deltaX + -M1.x * A
        }

        // With B = 0 these divisions produce infinite or NaN values.
        k = A / -B
        be = C / -B
    }

    constructor(x1: Float, y1: Float, x2: Float, y2: Float) : this(PointF(x1, y1), PointF(x2, y2))


    constructor(a: Float, b: Float, c: Float) {
        this.A = a
        this.B = b
        this.C = c

        k = A / -B
        be = C / -B
    }

    /**
     * Produces kx - y + be = 0, which keeps the general form consistent with the slope form.
     */
    constructor(k: Float, be: Float) {
        this.k = k
        this.be = be

        this.A = k
        this.B = -1f
        this.C = be
    }

    override fun toString(): String {
        return "Line: ${A}x + ${B}y + $C = 0    or y = ${k}x + $be"
    }

    /**
     * The sign shows which side p lies on, and 0 means p is exactly on the line. The magnitude is
     * a distance only when (A, B) has unit length.
     */
    fun checkPointHalfPlane(p: PointF): Float {
        return A * p.x + B * p.y + C
    }

    fun checkSegmentIntersect(m1: PointF, m2: PointF): Boolean {
        val firstHalf  = checkPointHalfPlane(m1)
        val secondHalf = checkPointHalfPlane(m2)
        // True when the endpoints lie on opposite sides or exactly one of them lies on the line.
        // False when both lie on one side or the whole segment lies on the line.
        return (firstHalf > 0 && secondHalf < 0) || (secondHalf > 0 && firstHalf < 0) || (firstHalf == 0f && secondHalf != 0f) || (firstHalf != 0f && secondHalf == 0f)
    }

    fun intersectSegment(segment: Segment): PointF  = intersectSegment(segment.p1, segment.p2)
    fun intersectSegment(m1: PointF, m2: PointF): PointF  = intersect(Line(m1, m2))

    fun intersect(line: Line): PointF {
        var resultX: Float
        var resultY: Float
        // If this line is vertical, x comes from it directly and y from the other line. A second
        // vertical line divides by zero.
        if (this.B == 0f) {
            // vertical line
            resultX = -this.C / this.A
            resultY = (line.A * resultX + line.C) / -line.B
            return PointF(resultX, resultY)
        }
        // Cramer's rule on the two general forms. Parallel lines make the denominator zero. y is
        // recovered from this line because B is nonzero here.
        resultX = (line.B * C - line.C * B) / (line.A * B - line.B * A)
        resultY = (-C - A * resultX) / B
        return PointF(resultX, resultY)
    }

    fun getY(x: Float) = k * x + be

    fun isVertical() = B == 0f
    fun isHorizontal() = A == 0f
    fun parallelInPoint(p: PointF): Line {
        // Exact float equality: a point on the line returns this same instance, not a copy.
        if (p.x * A + p.y * B + C == 0f) return this
        return when {
            B == 0f -> Line(1f, 0f, -p.x)
            A == 0f -> Line(0f, 1f, -p.y)
            else -> {
                val intercept = p.y - k * p.x
                Line(k, intercept)
            }
        }
    }

    fun getPerpendicularLine(p: PointF): Line = when {
        isHorizontal() -> Line(1f, 0f, -p.x)
        isVertical() -> Line(0f, 1f, -p.y)
        else -> {
            val perpendicularK = -1f / k
            // Derived from p.y = -p.x / k + be. With k=2 and p=(2,1) this gives y = -0.5x + 2.
            val perpendicularBe = p.x / k + p.y
            Line(perpendicularK, perpendicularBe)
        }
    }

    fun getPointsAtDistance(pointA: PointF, distance: Float): Pair<PointF, PointF> {
        // The direction (1, k) assumes a finite slope. pointA is offset along it without any check
        // that it lies on the line. With k=0.75 and distance 5 from (0,0), the unit vector (0.8,
        // 0.6) gives (4,3) and (-4,-3).
        val directionVector = PointF(1f, getY(1f) - getY(0f))
        val directionLength = sqrt(directionVector.x * directionVector.x + directionVector.y * directionVector.y)
        val unitDirectionVector = PointF(directionVector.x / directionLength, directionVector.y / directionLength)

        // Scale the unit vector by the desired distance
        val scaledDirectionVector = PointF(unitDirectionVector.x * distance, unitDirectionVector.y * distance)

        // Calculate the two points on the line at the given distance from A
        val pointRightAngle = PointF(pointA.x + scaledDirectionVector.x, pointA.y + scaledDirectionVector.y)
        val pointLeftAngle = PointF(pointA.x - scaledDirectionVector.x, pointA.y - scaledDirectionVector.y)
        return pointRightAngle to pointLeftAngle
    }

    /**
     * Checks the edges in the order top, right, bottom, left. A line through a corner hits two
     * edges at the same point. When every hit is that same point, the returned Segment has zero
     * length. Fewer than two hits returns null.
     */
    fun doesIntersectRect(rect: RectF): Segment? {
        val p1 = PointF(rect.left, rect.top)
        val p2 = PointF(rect.right, rect.top)
        val p3 = PointF(rect.left, rect.bottom)
        val p4 = PointF(rect.right, rect.bottom)

        val points = mutableListOf<PointF>()
        if (checkSegmentIntersect(p1, p2)) {
            points.add(edgeHit(p1, p2))
        }
        if (checkSegmentIntersect(p2, p4)) {
            points.add(edgeHit(p2, p4))
        }
        if (checkSegmentIntersect(p4, p3)) {
            points.add(edgeHit(p4, p3))
        }
        if (checkSegmentIntersect(p3, p1)) {
            points.add(edgeHit(p3, p1))
        }
        if (points.size >= 2) {
            // The second endpoint is the first hit that differs from the first one, which skips a
            // corner recorded twice.
            return Segment(points[0], points.firstOrNull { it.x != points[0].x || it.y != points[0].y } ?: points[1])
        }
        return null
    }

    private fun edgeHit(a: PointF, b: PointF): PointF = when {
        // An endpoint on the line is copied exactly instead of being recomputed through a
        // division, which would add rounding.
        checkPointHalfPlane(a) == 0f -> PointF(a.x, a.y)
        checkPointHalfPlane(b) == 0f -> PointF(b.x, b.y)
        else -> intersectSegment(a, b)
    }

    fun parallelAtDistance(distance: Float): Pair<Line, Line> {
        // Moving the intercept by d * sqrt(k^2 + 1) shifts the line by a perpendicular distance d.
        // With k=0 the intercept simply moves by plus or minus d.
        val dA = distance * sqrt(this.k * this.k + 1.0).toFloat()
        val newLine1 = Line(this.k, this.be + dA)
        val newLine2 = Line(this.k, this.be - dA)
        return newLine1 to newLine2
    }
    companion object {
        /**
         * VERTICAL is x = 10 and HORIZONTAL is y = 10, each built through the matching special
         * branch of the point constructor.
         */
        val VERTICAL = Line(10f, 10f, 10f, 20f)
        val HORIZONTAL = Line(10f, 10f, 20f, 10f)
    }

}
