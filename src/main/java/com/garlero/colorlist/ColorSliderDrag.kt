package com.garlero.colorlist

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * While pressed, reports the thumb position along the track as a fraction in 0..1 to [onValueChange],
 * listening on [PointerEventPass.Initial] and consuming the change.
 */
internal suspend fun AwaitPointerEventScope.trackColorSliderDrag(
    thumbRadiusPx: Float,
    onValueChange: (Float) -> Unit,
) {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        val change = event.changes.firstOrNull() ?: continue
        if (!change.pressed) continue
        // The thumb centre stays one radius from each edge: width 200 and radius 10 give track
        // 180, so x 100 gives 0.5.
        val trackWidth = size.width.toFloat() - 2f * thumbRadiusPx
        val fraction =
            if (trackWidth <= 0f) {
                // Avoids dividing by zero or a negative width.
                0f
            } else {
                ((change.position.x - thumbRadiusPx) / trackWidth).coerceIn(0f, 1f)
            }
        onValueChange(fraction)
        change.consume()
    }
}
