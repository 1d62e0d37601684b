package com.garlero.engine.paint.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

/**
 * The drawing surface of a doodle: a finger stroke adds a stroke to [doodleState]'s painting, which
 * is shown scaled to this layout's size.
 */
@Composable
fun Doodle(modifier: Modifier = Modifier, doodleState: DoodleState) {
    Canvas(
        modifier.pointerInput(doodleState) {
            val minStep = 1.dp.toPx()
            awaitEachGesture {
                val down = awaitFirstDown()
                val painting = doodleState.painting
                painting.ensureSize(size.width.toFloat(), size.height.toFloat())
                // Touches are in layout px; the painting keeps its own px.
                val sx = painting.size.width / size.width
                val sy = painting.size.height / size.height
                down.consume()
                doodleState.beginStroke(down.position.x * sx, down.position.y * sy)
                var last = down.position
                while (true) {
                    val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                    if (!change.pressed) {
                        change.consume()
                        break
                    }
                    if ((change.position - last).getDistance() >= minStep) {
                        doodleState.continueStroke(change.position.x * sx, change.position.y * sy)
                        last = change.position
                    }
                    change.consume()
                }
                doodleState.endStroke()
            }
        }
    ) {
        // Reading the revision redraws on every stroke change.
        doodleState.revision.intValue
        val painting = doodleState.painting
        if (painting.size.width <= 0f || painting.size.height <= 0f) return@Canvas
        drawIntoCanvas { canvas ->
            val native = canvas.nativeCanvas
            val saved = native.save()
            native.scale(size.width / painting.size.width, size.height / painting.size.height)
            painting.draw(native)
            native.restoreToCount(saved)
        }
    }
}
