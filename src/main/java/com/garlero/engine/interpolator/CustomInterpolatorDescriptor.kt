package com.garlero.engine.interpolator

import android.graphics.Path
import android.graphics.PointF
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import java.util.UUID
import kotlinx.serialization.json.Json

/**
 * Interpolator descriptor that uses a custom path.
 *
 * The path is built by joining a series of points with straight lines.
 * The start and end points of the path are always at (0, 0) and (1, 1) respectively,
 * ensuring the animation starts at an initial value of 0 and ends at 1.
 *
 * @param id Unique identifier for this interpolator (optional).
 * @param title Display name shown in the UI.
 * @param points List of points that shape the path. Each point is a PointF with x and y values.
 * @param durationSeconds The duration of the animation in seconds.
 */
class CustomInterpolatorDescriptor (
    id : String = UUID.randomUUID().toString(),
    title: String,
    val points: List<PointF>,//path points
    val durationSeconds: Float
) : InterpolatorDescriptor(id, title) {

    private val path = Path()

    /**
     * This must run before delegate is initialised below, because property initialisers run in
     * order. PathInterpolator throws if the path loops back in x, so points need increasing x
     * between 0 and 1.
     */
    init {
        path.moveTo(0f, 0f)
        points.forEach {
            path.lineTo(it.x, it.y)
        }
        path.lineTo(1f, 1f)
    }

    private val delegate: Interpolator = PathInterpolator(path)
    override val interpolator: Interpolator
        get() = delegate

    /**
     * customTitle replaces the title only in the output. The id and points are kept.
     */
    fun serializeToString(customTitle: String? = null): String {
        val d = CustomInterpolatorModel(
            id = id,
            title = customTitle ?: title,
            points = points,
            durationSeconds = durationSeconds
        )
        return Json.encodeToString(CustomInterpolatorModel.serializer(), d)
    }
}
