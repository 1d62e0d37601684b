/*
 * A closed set of change messages, each carrying the payload of one edit, such as a matrix,
 * bitmap, intensity or interpolator. EngineClipControl queues them per clip id with addChangeState
 * and hands them out in batches through getChangedState.
 */
package com.garlero.engine.gl2.engine

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.view.animation.Interpolator

import com.garlero.engine.model.GradientColor
import com.garlero.engine.scene.Stage

sealed class ChangeState {
    internal class VideoMatrixTransform(
        val matrix: Matrix, val matrixRect: RectF
    ) : ChangeState()

    internal class VideoStartPosition(val startPositionMs: Long, val durationMs: Long) : ChangeState()

    internal class BorderSpacing(val spacingValues: SpacingValues) : ChangeState()

    internal class UpdateGradientColorState(val color: GradientColor) : ChangeState()

    internal class UpdateImageState(val bitmap: Bitmap) : ChangeState()

    internal class EffectImage(val bitmap: Bitmap) : ChangeState()

    internal class EffectImageIntensity(val intensity: Float) : ChangeState()

    internal class BlurRadius(val radius: Float) : ChangeState()

    internal class LutIntensity(val intensity: Float) : ChangeState()

    internal class LutFilter(val lutBitmap: Bitmap) : ChangeState()

    /**
     * Carries no payload, so one shared instance serves every request.
     */
    internal object ClearLutFilter : ChangeState()

    internal class UpdateStageState(val stage: Stage) : ChangeState()

    internal class Interpolation(val interpolator: Interpolator) : ChangeState()
}
