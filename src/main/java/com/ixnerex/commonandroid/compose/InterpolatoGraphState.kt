/*
 * Records a timed series of values into an observable point list, where x is seconds since start
 * and y is the value. A chosen time window of that series becomes either a normalized interpolator
 * descriptor or a drawable path. Callers run start, then addValue repeatedly, then finish;
 * addValue is ignored outside that window. getClipPath stores its path in resPath and bumps upTime
 * so that observers refresh.
 */
package com.ixnerex.commonandroid.compose

import android.graphics.Path
import android.graphics.PointF
import android.util.Log
import androidx.annotation.FloatRange
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.garlero.engine.interpolator.CustomInterpolatorDescriptor
import java.util.UUID
import kotlin.ranges.IntRange

class InterpolatoGraphState {

    private var resPath: Path? = null

    private var inProgress = false

    private var startTime by mutableStateOf(0L)

    private var endTime by mutableStateOf(0L)

    /**
     * The duration is in milliseconds and is recomputed whenever the start or end time changes.
     */
    val duration = derivedStateOf {
        endTime - startTime
    }

    val upTime = mutableStateOf(0L) // force state update

    val points = SnapshotStateList<PointF>()

    fun reset() {
        inProgress = false
        points.clear()
        startTime = 0
        endTime = 0
    }

    fun start(initialValue: Float = 0f) {
        inProgress = true
        points.clear()
        // Seeds the series at time zero, so every recording has a first point.
        points.add(PointF(0f, initialValue))
        startTime = System.currentTimeMillis()
        endTime = startTime
    }

    fun finish() {
        inProgress = false
        // A short recording is padded with a point at 5 s and value 0, and its end is set 5000 ms
        // after start, so the duration is never under 5 s.
        if (System.currentTimeMillis() - startTime < MIN_DURATION_MILLIS) {
            points.add(PointF(MIN_DURATION_SECONDS, 0f))
            endTime = startTime + MIN_DURATION_MILLIS
        } else {
            endTime = System.currentTimeMillis()
        }
    }

    fun addValue(value: Float) {
        Log.d("IterpolatoGraph", "addValue: $value inProgress: $inProgress")
        if (inProgress) {
            val time = System.currentTimeMillis()
            // For example, 1500 ms after start gives an x of 1.5.
            points.add(PointF((time - startTime) / 1000f, value))
            endTime = time
        }
    }

    fun getResPath(): Path? {
        return resPath
    }

    fun setResPath(resPath: Path?) {
        this.resPath = resPath
    }

    fun getInterpolatorWrapper(timeRange: FloatRange): CustomInterpolatorDescriptor? {
        Log.d("IterpolatoGraph", "getInterpolatorWrapper() called with: timeRange = $timeRange")
        // max and min are null when points is empty.
        val max = points.maxOfOrNull { it.y }
        val min = points.minOfOrNull { it.y }
        Log.d("IterpolatoGraph", "max is $max min is $min")
        // slot is the whole recording in seconds, and from/to act as fractions of it: a duration
        // of 4000 ms with from 0.25 and to 0.75 gives a window from 1 s to 3 s.
        val slot = duration.value.toFloat() / 1000f
        val start = timeRange.from * slot
        val end = timeRange.to * slot
        // These take the first point strictly after start and the last strictly before end; each
        // is -1 when there is none.
        val startIndex = points.indexOfFirst { it.x > start }
        val endIndex = points.indexOfLast { it.x < end }
        // Requires at least two points, because subList stops before endIndex.
        if (startIndex > -1 && endIndex > -1 && endIndex > startIndex + 1) {
            val pointsForPath = points.subList(startIndex, endIndex)
            val offset = pointsForPath.first().x
            val delta = pointsForPath.last().x - offset
            val pointsForPathNormalized = pointsForPath.map {
                // x is rescaled to 0..1 over the slice: with an offset of 1.2 and a last x of 2.2,
                // a point at 1.7 maps to 0.5; y is kept as recorded.
                PointF((it.x - offset) / delta, it.y)
            }
            // A fresh random id is made on each call and used as both id and title.
            val resourceId = "R${UUID.randomUUID()}"
            return CustomInterpolatorDescriptor(id = resourceId, title = resourceId, points = pointsForPathNormalized, durationSeconds = delta)
        }

        return null
    }

    fun getClipPath(timeRange: IntRange) {
        val start = timeRange.first.toFloat()
        val end = timeRange.last.toFloat()

        // The range bounds are in milliseconds and are converted to seconds to compare with x.
        val startIndex = points.indexOfFirst { it.x > start / 1000f }
        val endIndex = points.indexOfLast { it.x < end / 1000f }
        // If the range yields fewer than two points, resPath keeps its previous value.
        if (startIndex > -1 && endIndex > -1 && endIndex > startIndex) {
            val path = points.subList(startIndex, endIndex)
            resPath = buildPath(path)
        }
        // Updated on every call, whether or not a path was built.
        upTime.value = System.currentTimeMillis()
    }

    companion object {
        private const val MIN_DURATION_MILLIS = 5000
        const val MIN_DURATION_SECONDS = MIN_DURATION_MILLIS / 1000f

        /**
         * Moves to the first point and draws straight segments through the rest in order; an empty
         * list gives an empty Path.
         */
        fun buildPath(pointsForPath: List<PointF>): Path {
            val path = Path()
            pointsForPath.forEachIndexed { index, pointF ->
                if (index == 0) {
                    path.moveTo(pointF.x, pointF.y)
                } else {
                    path.lineTo(pointF.x, pointF.y)
                }
            }
            return path
        }
    }
}
