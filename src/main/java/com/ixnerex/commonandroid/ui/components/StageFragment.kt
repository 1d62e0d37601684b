package com.ixnerex.commonandroid.ui.components

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.garlero.engine.scene.BasicStageElement
import com.garlero.engine.scene.Stage
import com.garlero.engine.scene.StageElement
import kotlin.math.max
import kotlin.math.min

/**
 * Shows [stage]: its viewport is scaled to the layout and centred, covering the layout, or with
 * [autoScale] fitting inside it, less [paddingFraction] of the layout on each side. It draws again
 * whenever the stage asks.
 *
 * With [editable], touches go to [Stage.onTouchEvent] in viewport coordinates, a tapped element
 * reaches [onElementClicked], and the selected element is not let shrink below [minElementSize]
 * layout pixels. Otherwise the stage only shows and touches pass to what lies beneath.
 * A [scaleFactor] below 1 draws the stage once into a bitmap of that fraction of the shown size
 * (cheaper in lists) until the stage changes.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun StageFragment(
    modifier: Modifier = Modifier,
    stage: Stage,
    editable: Boolean = false,
    onElementClicked: (StageElement) -> Unit = {},
    minElementSize: Float = 0f,
    scaleFactor: Float = 1f,
    autoScale: Boolean = false,
    paddingFraction: Float = 0f,
) {
    var drawCount by remember(stage) { mutableIntStateOf(0) }
    var layoutSize by remember { mutableStateOf(IntSize.Zero) }
    val onClick by rememberUpdatedState(onElementClicked)
    val preview = remember(stage) { StagePreviewCache() }

    DisposableEffect(stage) {
        val listener: () -> Unit = { drawCount++ }
        stage.addInvalidateListener(listener)
        val clickListener: (StageElement) -> Unit = { onClick(it) }
        stage.onElementClickListener = clickListener
        onDispose {
            stage.removeInvalidateListener(listener)
            if (stage.onElementClickListener === clickListener) stage.onElementClickListener = null
        }
    }

    val touchModifier = if (editable) {
        Modifier.pointerInteropFilter { event ->
            val inverse = Matrix()
            stageDisplayMatrix(stage, layoutSize, autoScale, paddingFraction).invert(inverse)
            val stageEvent = MotionEvent.obtain(event)
            stageEvent.transform(inverse)
            val handled = try {
                stage.onTouchEvent(stageEvent)
            } finally {
                stageEvent.recycle()
            }
            if (minElementSize > 0f && event.actionMasked == MotionEvent.ACTION_MOVE) {
                keepMinSize(stage, minElementSize / stageDisplayScale(stage, layoutSize, autoScale, paddingFraction))
            }
            handled
        }
    } else Modifier

    Canvas(
        modifier
            .clipToBounds()
            .onSizeChanged { layoutSize = it }
            .then(touchModifier)
    ) {
        // Read so that the stage's invalidate() draws again.
        drawCount
        val size = IntSize(size.width.toInt(), size.height.toInt())
        val matrix = stageDisplayMatrix(stage, size, autoScale, paddingFraction)
        val canvas = drawContext.canvas.nativeCanvas
        if (scaleFactor < 1f) {
            val bitmap = preview.get(stage, stageDisplayScale(stage, size, autoScale, paddingFraction) * scaleFactor)
            matrix.preScale(stage.viewPortWidth / bitmap.width, stage.viewPortHeight / bitmap.height)
            canvas.drawBitmap(bitmap, matrix, null)
        } else {
            val count = canvas.save()
            canvas.concat(matrix)
            stage.draw(canvas, 0L)
            canvas.restoreToCount(count)
        }
    }
}

/** Layout pixels per viewport unit. */
private fun stageDisplayScale(stage: Stage, size: IntSize, autoScale: Boolean, paddingFraction: Float): Float {
    val w = size.width * (1f - 2f * paddingFraction)
    val h = size.height * (1f - 2f * paddingFraction)
    val sx = w / stage.viewPortWidth
    val sy = h / stage.viewPortHeight
    return (if (autoScale) min(sx, sy) else max(sx, sy)).coerceAtLeast(0.0001f)
}

/** Maps viewport coordinates to layout pixels, the viewport centred in the layout. */
private fun stageDisplayMatrix(stage: Stage, size: IntSize, autoScale: Boolean, paddingFraction: Float): Matrix {
    val scale = stageDisplayScale(stage, size, autoScale, paddingFraction)
    return Matrix().apply {
        setScale(scale, scale)
        postTranslate(
            (size.width - stage.viewPortWidth * scale) / 2f,
            (size.height - stage.viewPortHeight * scale) / 2f,
        )
    }
}

/** Scales the selected element back up when its larger side is below [minSide] viewport units. */
private fun keepMinSize(stage: Stage, minSide: Float) {
    val target = stage.target as? BasicStageElement ?: return
    val bounds = RectF()
    target.getBoundsTransformed(bounds)
    val side = max(bounds.width(), bounds.height())
    if (side > 0f && side < minSide) {
        target.scale = target.scale * (minSide / side)
        stage.invalidate()
    }
}

/** The stage drawn into a bitmap, kept until the stage draws differently or the size changes. */
private class StagePreviewCache {
    private var bitmap: Bitmap? = null
    private var hash = 0

    fun get(stage: Stage, scale: Float): Bitmap {
        val w = (stage.viewPortWidth * scale).toInt().coerceAtLeast(1)
        val h = (stage.viewPortHeight * scale).toInt().coerceAtLeast(1)
        val newHash = stage.getDrawHashCode(0L)
        val current = bitmap
        if (current != null && current.width == w && current.height == h && hash == newHash) {
            return current
        }
        // The old bitmap is not recycled: a drawing already recorded may still show it.
        hash = newHash
        return stage.toBitmap(w, h).also { bitmap = it }
    }
}
