/*
 * Cuts a rectangle into two polygons along a line that the line strategy places at the given
 * progress, and returns one polygon as a clip path. Corners are walked in order, and each corner
 * joins the list for its side of the line. Each crossed edge adds its intersection to both lists.
 * The lists, corner points and returned Path are fields reused on every call, so a result holds
 * only until the next call.
 */
package com.garlero.engine.drawer.strategy.v2

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import com.garlero.engine.geometry.Segment

class BasicClipPathStrategy2(
    private val lineStrategy2: LineStrategy2,
    private val mainCornerTop:Boolean = true
): ClipPathStrategy2 {
    val firstlList = arrayListOf<PointF>()
    val secondList = arrayListOf<PointF>()

    val list = arrayListOf<PointF>().apply {
        repeat(4){
            add(PointF())
        }
    }

    private var isFirstPlane = true
    private val res: Path = Path()
    private var p = PointF()

    override fun getClipPath(
            rect: RectF,
            progress: Float,
            second:Boolean,
            progressSegment: Segment
    ): Path {
        val line = lineStrategy2.getLine(progress, progressSegment.p1, progressSegment.p2)
        firstlList.clear()
        secondList.clear()
        list[0].set(rect.left, rect.bottom)
        list[1].set(rect.left, rect.top)
        list[2].set(rect.right, rect.top)
        list[3].set(rect.right, rect.bottom)
        // Rotating the corners from bottom-left first to top-left first changes which corner is
        // the main one used in the choice below; the size stays four, and the points are reset at
        // each call.
        if (mainCornerTop) {
            list.add(list[0])
            list.removeAt(0)
        }
        isFirstPlane = line.checkPointHalfPlane(list[0]) >= 0.0f
        for (idx in 0 until list.size) {
            val p2 = if(idx == list.size - 1) list[0] else list[idx + 1]
            val l2planeCheck = line.checkPointHalfPlane(list[idx]) >= 0.0f
            // Resyncing with each corner's real side keeps the first list holding only corners on
            // the non-negative side, plus intersection points.
            if (l2planeCheck != isFirstPlane) isFirstPlane = !isFirstPlane
            if (isFirstPlane) firstlList.add(list[idx])
            if (!isFirstPlane) secondList.add(list[idx])
            if (line.checkSegmentIntersect(list[idx], p2)) {
                val p = line.intersectSegment(list[idx], p2)
                firstlList.add(p)
                secondList.add(p)
                isFirstPlane = !isFirstPlane
            }
        }

        // если сегмент начального положения лежит внутри нижнего плэйна, то разворачиваем порядок
        // при обработке
        val selectedList = if (line.checkSegmentIntersect(list[0], list[2])) {
            if (line.checkPointHalfPlane(list[0]) < 0.0f) {
                if (second) firstlList else secondList
            } else {
                if (second) secondList else firstlList
            }
        } else {
            if (second) secondList else firstlList
        }

        return selectedList.toPath()
    }

    /**
     * The path is left open, and clipping fills it as a closed polygon; an empty list yields an
     * empty path.
     */
    fun List<PointF>.toPath(): Path {
        res.reset()
        if (isNotEmpty()) {
            p = this[0]
            res.moveTo(p.x, p.y)
            for (p in this) res.lineTo(p.x, p.y)
            p = last()
            res.setLastPoint(p.x, p.y)
        }
        return res
    }

    companion object {
        fun get(lineStrategy2: LineStrategy2, direction: Direction): BasicClipPathStrategy2 =
            BasicClipPathStrategy2(lineStrategy2, direction == Direction.LEFT_TOP_RIGTH_BOTTOM)

    }
}
