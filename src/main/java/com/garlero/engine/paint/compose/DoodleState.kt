package com.garlero.engine.paint.compose

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.garlero.engine.paint.Painting
import com.garlero.engine.paintcore.Size

/**
 * The doodle being drawn over the stage: the [painting] with its strokes, and the brush, colour and
 * size the next stroke takes. Every change is observable, so [Doodle] and the controls follow it.
 */
@Stable
class DoodleState(val painting: Painting) {

    enum class BrushDescriptor(internal val brush: Painting.Brush) {
        RADIAL(Painting.Brush.ROUND),
        ARROW(Painting.Brush.ARROW),
        ELLIPTICAL(Painting.Brush.MARKER),
        NEON(Painting.Brush.NEON),
        ERASER(Painting.Brush.ERASER),
    }

    private val color = mutableIntStateOf(Color.WHITE)
    val colorState: State<Int> get() = color

    private val brushSize = mutableFloatStateOf(DEFAULT_BRUSH_SIZE)
    /** The brush size; [BRUSH_SIZE_TO_PX] times it is the stroke width in painting px. */
    val brushSizeState: State<Float> get() = brushSize

    private val brushDescriptor = mutableStateOf(BrushDescriptor.RADIAL)
    val brushDescriptorState: State<BrushDescriptor> get() = brushDescriptor

    private val hasUndo = mutableStateOf(false)
    /** True while there is a stroke to undo. */
    val hasUndoState: State<Boolean> get() = hasUndo

    /** Bumped on every change of the strokes, so the drawing is redrawn. */
    internal val revision = mutableIntStateOf(0)

    fun setColor(color: Int) {
        this.color.intValue = color
    }

    fun setBrushSize(size: Float) {
        brushSize.floatValue = size
    }

    fun setBrush(brush: BrushDescriptor) {
        brushDescriptor.value = brush
    }

    fun undo() {
        if (painting.undo()) changed()
    }

    fun clear() {
        painting.clear()
        changed()
    }

    /** The drawing as a bitmap of the painting's size, or null when nothing is drawn. */
    val result: Bitmap?
        get() = if (painting.hasStrokes) painting.getBitmap() else null

    internal fun beginStroke(x: Float, y: Float) {
        painting.beginStroke(x, y, brushDescriptor.value.brush, color.intValue, brushSize.floatValue * BRUSH_SIZE_TO_PX)
        changed()
    }

    internal fun continueStroke(x: Float, y: Float) {
        painting.continueStroke(x, y)
        changed()
    }

    internal fun endStroke() {
        painting.endStroke()
        changed()
    }

    private fun changed() {
        hasUndo.value = painting.hasStrokes
        revision.intValue++
    }

    companion object {
        const val DEFAULT_BRUSH_SIZE = 0.2f
        const val BRUSH_SIZE_TO_PX = 100f
    }
}

/** A [DoodleState] on an empty painting of [width] x [height] px. */
@Composable
fun rememberDoodleState(width: Float, height: Float): DoodleState =
    remember(width, height) { DoodleState(Painting(Size(width, height), null, 0)) }
